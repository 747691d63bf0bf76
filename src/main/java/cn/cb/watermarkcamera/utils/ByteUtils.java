/*
 * Converts little-endian byte pairs into 16-bit samples and derives a decibel level from the mean
 * of their squares.
 */
package cn.cb.watermarkcamera.utils;

public class ByteUtils {

    private ByteUtils(){}
    /**
     * 计算声音的分贝大小
     */
    public static double calcDecibelValue(byte[] byteBuffer, int buffersizeInreading) {
        if(buffersizeInreading <= 0)
            return 0;
        short[] shortBuffer = byteToShort(byteBuffer);
        long v = 0;
        for (short aShortBuffer : shortBuffer) {
            v+=aShortBuffer*aShortBuffer;
        }
        // The sum is divided by the caller's count, not by the number of samples. For example,
        // samples 100 and -100 with a count of 2 give v = 20000, mean = 10000 and a result of 40.
        // All-zero samples give log10(0), which is negative infinity.
        double mean = (double) v / buffersizeInreading;
        return  10*Math.log10(mean);
    }

    // 按小端序将字节两两合并为 short，末尾多出的单个字节忽略
    public static short[] byteToShort(byte[] buffer){
        int bytesPerShort = Short.SIZE / Byte.SIZE;
        short[] shortArray = new short[buffer.length / bytesPerShort];
        int arrayIdx = 0;
        for(int byteIdx = 0; arrayIdx < shortArray.length;) {
            short lowerByte = (short) buffer[byteIdx++];
            short upperByte = (short) buffer[byteIdx++];
            // Casting a byte to short sign-extends it, so 0xFF would become 0xFFFF. Masking keeps
            // only the low 8 bits, so the bytes 0x34, 0xFF give 0xFF34.
            upperByte &= 0x00FF;
            lowerByte &= 0x00FF;
            shortArray[arrayIdx++] = (short) ( (upperByte << 8) | lowerByte);
        }
        return shortArray;
    }
}
