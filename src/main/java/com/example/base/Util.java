package com.example.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.example.loading_dialog.LoadingDialog;
import com.example.tjhd.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Static helpers shared by the screens: toasts and dialogs, number and date formatting, file type
 * checks, sizes and paths.
 */
public class Util {

    /** Drawables of report pictures already loaded, by path, so a recycled cell does not reload. */
    public static Map<String, Drawable> mReportMap = new HashMap<>();

    // ---------------------------------------------------------------- toasts and dialogs

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        if (context == null) return;
        // Toasts are shown on the main thread; calls from other threads are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    private static LoadingDialog loadingDialog;

    /** Shows the loading dialog with the text ("" gives the default text); replaces one shown. */
    public static void showdialog(Context context, String text) {
        // Dismissing first keeps at most one loading dialog, the one held in the static field.
        dialog_dismiss();
        // No dialog is shown for an activity already finishing, though the previous dialog has
        // still been dismissed.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        loadingDialog = new LoadingDialog(context, R.layout.view_tips_loading, text);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public static void dialog_dismiss() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The screen that showed it is already gone.
            }
            // The field is cleared even when dismiss threw, so the next call starts from nothing.
            loadingDialog = null;
        }
    }

    /** Answer of the last button dialog; receives the text of the button that was tapped. */
    public interface OnButtonClickListener {
        void onButtonClick(String buttonText);
    }

    /** The same answer under the name onClick. */
    public interface setOnButtonClickListenerinterface extends OnButtonClickListener {
        void onClick(String buttonText);

        /**
         * Implementers write onClick only; this default routes the shared callback to it.
         */
        @Override
        default void onButtonClick(String buttonText) {
            onClick(buttonText);
        }
    }

    private static OnButtonClickListener onButtonClickListener;

    /** Sets who hears which button of the dialog shown by show_button_Dialog is tapped. */
    public static void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    /**
     * A dialog with a title, an optional message (content) and up to two buttons (an empty text
     * leaves a button out). Tapping a button closes the dialog and passes its text to the listener
     * set with setOnButtonClickListener.
     */
    public static void show_button_Dialog(Context context, String title, String confirm, String cancel, String content) {
        // Any earlier listener is dropped here, so callers must call setOnButtonClickListener
        // after this method; a listener set before it is discarded.
        onButtonClickListener = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(false);
        if (content != null && !content.isEmpty()) builder.setMessage(content);
        if (confirm != null && !confirm.isEmpty()) {
            // The handler reads the listener when tapped, not when built, so a listener set after
            // this call still receives the answer.
            builder.setPositiveButton(confirm, (d, w) -> answer(confirm));
        }
        if (cancel != null && !cancel.isEmpty()) {
            builder.setNegativeButton(cancel, (d, w) -> answer(cancel));
        }
        builder.show();
    }

    private static void answer(String buttonText) {
        // Without a listener a tap only closes the dialog.
        if (onButtonClickListener != null) onButtonClickListener.onButtonClick(buttonText);
    }

    /** A notice with a title, an optional message and one button that closes it. */
    public static void show_remind_Dialog(Context context, String title, String content, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setPositiveButton(button, null);
        if (content != null && !content.isEmpty()) builder.setMessage(content);
        builder.show();
    }

    /** Centres a shown dialog at the given fraction of the screen width. */
    public static void setDialogWindow(Context context, Dialog dialog, double widthRatio) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, 1080 px wide at 0.8 gives 864 px.
        lp.width = (int) (screen(context).widthPixels * widthRatio);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Puts a shown dialog at the bottom across the screen, at the given fraction of the screen
     * height; a negative fraction lets it wrap its content.
     */
    public static void setDialogWindowBottom(Context context, Dialog dialog, double heightRatio) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, 2400 px high at 0.5 gives 1200 px.
        lp.height = heightRatio < 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (screen(context).heightPixels * heightRatio);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /** Centres a shown dialog at 80% of the screen width. */
    public static void setAttributes(Context context, Dialog dialog) {
        setDialogWindow(context, dialog, 0.8);
    }

    private static DisplayMetrics screen(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Opens the image browser on the picture at index of the list. */
    public static void imageBrower(int index, ArrayList<String> urls, Context context) {
        // The activity is named by a string, so renaming that class fails only at run time.
        Intent intent = new Intent().setClassName(context, "com.example.image.ImagePagerActivity");
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /** Glide options for pictures from the server: stub while loading, error art on failure. */
    public static RequestOptions get_RequestOptions() {
        return new RequestOptions().placeholder(R.drawable.icon_stub).error(R.drawable.icon_error);
    }

    // ---------------------------------------------------------------- input and screens

    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Starts one delay in the past so the very first tap is allowed.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /** True when at least a second passed since the last call, so the tap may proceed. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean allowed = now - lastClickTime >= MIN_CLICK_DELAY;
        // The time is stored even for a refused tap, so tapping steadily keeps being refused until
        // a second passes without a tap.
        lastClickTime = now;
        return allowed;
    }

    /** True when the activity is gone or going, so its views must not be touched. */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Takes the focus from the field and hides the keyboard. */
    public static void clearFocus(View view, Context context) {
        view.clearFocus();
        hideSoftInput(view, context);
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // A field that is not focusable ignores requestFocus, so both flags are set first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Also asks the window to show the keyboard when it gets focus, in case showSoftInput does
        // nothing because the window has not taken focus yet.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 3 dp at density 2.625 is
        // 7.875 and gives 8, not 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package info cannot be found.
            return "";
        }
    }

    // ---------------------------------------------------------------- files

    /** Root of the shared external storage, with a trailing separator (callers add a file name to it). */
    public static String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /** The app's own folder on external storage (downloads, IM media), created when missing. */
    public static String getTJHDFolderPath() {
        File dir = new File(getInnerSDCardPath(), "示例应用");
        if (!dir.exists()) dir.mkdirs();
        // Ends with "/" so callers append a file name directly.
        return dir.getPath() + "/";
    }

    private static boolean hasExtension(String name, String... extensions) {
        if (name == null) return false;
        String s = name;
        // A query part is cut off, so "a.jpg?x=1" counts as a jpg.
        int query = s.indexOf('?');
        if (query >= 0) s = s.substring(0, query);
        // Locale.ROOT makes "PHOTO.JPG" match on any device language, including Turkish, where "I"
        // lowercases differently.
        s = s.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            // The dot is required, so "xjpg" or a bare "jpg" does not match.
            if (s.endsWith("." + ext)) return true;
        }
        return false;
    }

    public static boolean Image(String name) {
        return hasExtension(name, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    public static boolean MP4(String name) {
        return hasExtension(name, "mp4", "mov", "3gp");
    }

    /** Drawings: DWG or PDF (both shown with the drawing icon). */
    public static boolean Dwg(String name) {
        return hasExtension(name, "dwg", "pdf");
    }

    /** DWG only. */
    public static boolean Dwg_dwg(String name) {
        return hasExtension(name, "dwg");
    }

    public static boolean Pdf(String name) {
        return hasExtension(name, "pdf");
    }

    public static boolean Excel(String name) {
        return hasExtension(name, "xls", "xlsx", "csv");
    }

    public static boolean Ppt(String name) {
        return hasExtension(name, "ppt", "pptx");
    }

    /** Text documents: plain text and Word files. */
    public static boolean Txt(String name) {
        return hasExtension(name, "txt", "doc", "docx");
    }

    public static boolean zip(String name) {
        return hasExtension(name, "zip", "rar", "7z");
    }

    // ---------------------------------------------------------------- numbers

    private static BigDecimal decimal(String value) {
        if (value == null) return null;
        try {
            // Trimming lets " 12.5 " parse; exponents such as "1E3" are accepted too; "" and other
            // text give null.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Rounded half up to two decimals without trailing zeros ("50.0" gives "50"); text that is not a number is returned unchanged. */
    public static String keepDecimal(String value) {
        BigDecimal d = decimal(value);
        // "2.345" gives 2.35, printed "2.35"; "50.0" gives 50.00, printed "50".
        return d == null ? value : plain(d.setScale(2, RoundingMode.HALF_UP));
    }

    public static String keepDecimal(double value) {
        // Goes through the shortest text form so 0.1 is rounded as 0.1, not as its longer binary
        // value.
        return keepDecimal(String.valueOf(value));
    }

    /** Rounded half up to one decimal without a trailing zero; other text is returned unchanged. */
    public static String keepDecimal_one(String value) {
        BigDecimal d = decimal(value);
        return d == null ? value : plain(d.setScale(1, RoundingMode.HALF_UP));
    }

    /** Money with thousands separators and two decimals ("1090" gives "1,090.00"); other text unchanged. */
    public static String keepDecimal_money(String value) {
        BigDecimal d = decimal(value);
        // setScale rounds half up before formatting; DecimalFormat alone would round half even and
        // turn "0.125" into "0.12". Separator symbols follow the device's default locale.
        return d == null ? value : new DecimalFormat("#,##0.00").format(d.setScale(2, RoundingMode.HALF_UP));
    }

    /** Money with exactly two decimals and no separators, so it parses back ("100" gives "100.00"); other text unchanged. */
    public static String keepDecimal_moneys(String value) {
        BigDecimal d = decimal(value);
        return d == null ? value : d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Thousands separators and up to two decimals ("12345.6" gives "12,345.6"); other text unchanged. */
    public static String FormatNumber(String value) {
        BigDecimal d = decimal(value);
        // "#.##" drops zero decimals: "5" gives "5" and "12345.60" gives "12,345.6".
        return d == null ? value : new DecimalFormat("#,##0.##").format(d.setScale(2, RoundingMode.HALF_UP));
    }

    private static String plain(BigDecimal d) {
        // toPlainString is needed because 100 with zeros stripped would otherwise print as "1E+2".
        String s = d.stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    /** Exact decimal sum (no binary rounding such as 0.1 + 0.2 = 0.30000000000000004). */
    public static double add(double a, double b) {
        // BigDecimal.valueOf works from the double's shortest text, so 0.1 and 0.2 are added as
        // decimals and the sum converts back to 0.3.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /** Sum with a number given as text; text that is not a number counts as 0. */
    public static double add(double a, String b) {
        BigDecimal d = decimal(b);
        // Text that is not a number leaves a unchanged.
        return d == null ? a : BigDecimal.valueOf(a).add(d).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** Compares two numbers given as text (-1, 0 or 1); text that is not a number counts as 0. */
    public static int compare(String a, String b) {
        BigDecimal x = decimal(a);
        BigDecimal y = decimal(b);
        // compareTo ignores scale, so "2.0" and "2" compare equal; compare("abc", "0") is also 0.
        return (x == null ? BigDecimal.ZERO : x).compareTo(y == null ? BigDecimal.ZERO : y);
    }

    /** Whole part of a number given as text; 0 when it is not a number. */
    public static int convertInt(String value) {
        BigDecimal d = decimal(value);
        // intValue cuts toward zero ("-3.7" gives -3) and keeps only the low 32 bits of values
        // beyond the int range, without clamping them.
        return d == null ? 0 : d.intValue();
    }

    /** Digits only (a whole number without sign). */
    public static boolean isNumeric(String s) {
        // Java's \d matches ASCII digits only, and "" fails because at least one digit is needed.
        return s != null && s.matches("\\d+");
    }

    /** A number, with an optional sign and decimals. */
    public static boolean isNumerics(String s) {
        // ".5" and "5." are rejected: digits must come before the point and after it.
        return s != null && s.matches("[-+]?\\d+(\\.\\d+)?");
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean validatePhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 8 to 16 visible ASCII characters with at least one digit and one letter. */
    public static boolean Verify_password(String password) {
        // The lookaheads find a digit and a letter anywhere; the range leaves out spaces.
        // "abc12345" passes, "abcdefgh" fails.
        return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7E]{8,16}");
    }

    /** The text cut to max characters, with "..." when it was longer. */
    public static String handleText(String text, int max) {
        if (text == null) return "";
        // max must not be negative, or substring throws. Length is counted in UTF-16 units, so the
        // cut can split a character outside the BMP.
        return text.length() <= max ? text : text.substring(0, max) + "...";
    }

    /** Name of a cost type / trade group code; "" for an unknown code. */
    public static String getCostContent(String type) {
        // Codes match as exact strings, so "05" or " 5" gives "".
        if (type == null) return "";
        switch (type) {
            case "0":
                return "品牌方";
            case "2":
                return "装饰工程";
            case "5":
                return "暖通工程";
            case "6":
                return "维修工程";
            case "7":
                return "拆除工程";
            case "8":
                return "弱电工程";
            case "-1":
                return "其他专业";
            default:
                return "";
        }
    }

    /** Whether a scanned code is an IM group invitation: "IM:" followed by the group id. */
    public static boolean AddIM(String code) {
        // The prefix is case-sensitive and needs at least one digit, so "IM:" alone fails.
        return code != null && code.matches("IM:\\d+");
    }

    // ---------------------------------------------------------------- signing

    /** The map sorted by key. */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Keys sort by String.compareTo (UTF-16 code units), so "B" comes before "a"; a null key
        // throws.
        return new TreeMap<>(map);
    }

    /** "k1=v1&k2=v2" in the map's order. */
    public static String getUrlParamsByMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Keys and values are appended as they are, with no encoding; a null value appears as
            // "null".
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Lowercase hex SHA-1 of the UTF-8 bytes of the text. */
    public static String shaEncrypt(String text) {
        try {
            // Unlike MD5Util.encrypt, null text is not accepted and throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- dates

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * Parses "yyyy-MM-dd", with or without a time; text that only starts with such a date gives
     * that date. null when it is not a date.
     */
    private static Date parse(String text) {
        if (text == null) return null;
        String s = text.trim();
        Date prefix = null;
        for (String pattern : DATE_PATTERNS) {
            // A new formatter per use, because SimpleDateFormat keeps state between calls; the
            // time zone is the device's default.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects "2024-13-01" or "2024-02-30" instead of rolling them into the
            // next month.
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            // This overload returns null instead of throwing and records how far it read.
            Date d = f.parse(s, pos);
            if (d == null) continue;
            if (pos.getIndex() == s.length()) return d;
            // The first pattern that reads a leading date wins, so "2024-05-01T10:00" gives
            // 2024-05-01 through "yyyy-MM-dd".
            if (prefix == null) prefix = d;
        }
        return prefix;
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /** Calendar day of the date, as days since the epoch in the local time zone. */
    private static long dayNumber(Date date) {
        Calendar c = calendar(date);
        // Adds the zone and daylight offset so days break at local midnight: in UTC+8, 2024-05-01
        // 00:30 local is 16:30 UTC on 04-30, and adding 8 h puts it on 05-01.
        long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        // floorDiv keeps days before 1970 on the right day, where plain division would round
        // toward zero.
        return Math.floorDiv(date.getTime() + offset, 24L * 60 * 60 * 1000);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Compares the calendar days of two dates (a time part is ignored): 1 when the first is later,
     * 2 when they are the same day, 3 when the first is earlier, 0 when either is not a date.
     */
    public static int getTimeCompareSize(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        if (a == null || b == null) return 0;
        // Different times on the same day give 2.
        return order(Long.compare(dayNumber(a), dayNumber(b)));
    }

    /** Like getTimeCompareSize, but to the minute ("yyyy-MM-dd HH:mm"). */
    public static int getTimeCompare(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        if (a == null || b == null) return 0;
        // Seconds are dropped, so "10:00:59" and "10:00:00" compare equal.
        return order(Long.compare(a.getTime() / 60000, b.getTime() / 60000));
    }

    private static int order(int cmp) {
        // 1, 2 and 3 rather than -1, 0 and 1, because 0 means a date did not parse.
        return cmp > 0 ? 1 : cmp == 0 ? 2 : 3;
    }

    /** Number of calendar days between two dates, whichever comes first; 0 when either is not a date. */
    public static int getGapCount(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        if (a == null || b == null) return 0;
        // "2024-05-01" and "2024-04-28 23:00" are 3 days apart; the times are ignored.
        return (int) Math.abs(dayNumber(b) - dayNumber(a));
    }

    /** The earlier (max false) or later (max true) of two dates, as given; the other when one is not a date. */
    public static String compare_date(String first, String second, boolean max) {
        Date a = parse(first);
        Date b = parse(second);
        // When neither parses, second is returned.
        if (a == null) return second;
        if (b == null) return first;
        // Compares to the millisecond, not by day; for equal instants max false returns first and
        // max true returns second.
        boolean firstLater = a.after(b);
        return firstLater == max ? first : second;
    }

    /**
     * Every day from start to end inclusive as "yyyy-MM-dd". When start is after end, anyOrder
     * true lists the days from end to start and false gives an empty list.
     */
    public static List<String> getDates(String start, String end, boolean anyOrder) {
        List<String> days = new ArrayList<>();
        Date a = parse(start);
        Date b = parse(end);
        if (a == null || b == null) return days;
        if (a.after(b)) {
            if (!anyOrder) return days;
            Date t = a;
            a = b;
            b = t;
        }
        Calendar c = calendar(a);
        long last = dayNumber(b);
        // Compares day numbers, not instants, so a start later in the day than the end still
        // reaches the last day: "2024-05-01 18:00" to "2024-05-03 08:00" gives three days.
        while (dayNumber(c.getTime()) <= last) {
            days.add(day(c.getTime()));
            // Calendar.add keeps the local time of day across daylight changes, so each step lands
            // on the next calendar day.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The day after. */
    public static Date getNextDay(Date date) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** The day before. */
    public static Date getAfterDay(Date date) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /**
     * The date moved by a number of days given as text ("10", "-10"; "" or "-" is 0), as
     * "yyyy-MM-dd". A date that does not parse is returned unchanged; a count that is not a number
     * throws NumberFormatException.
     */
    public static String getBeforeAfterDate(String date, String days) {
        String n = days == null ? "" : days.trim();
        // The count is parsed before the date, so a bad count throws even when the date is not a
        // date.
        int offset = n.isEmpty() || n.equals("-") ? 0 : Integer.parseInt(n);
        Date d = parse(date);
        if (d == null) return date;
        Calendar c = calendar(d);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return day(c.getTime());
    }

    /** Month title of a date: "2024年05月". */
    public static String YEAR_MONTH(String date) {
        Date d = parse(date);
        return d == null ? "" : new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(d);
    }

    /** Day of the month without a leading zero ("1" to "31"). */
    public static String DAY_OF_MONTH(String date) {
        Date d = parse(date);
        return d == null ? "" : String.valueOf(calendar(d).get(Calendar.DAY_OF_MONTH));
    }

    /** Weekday of a date in Chinese after the prefix: with "周", "周一" to "周日". */
    public static String getWeek(String date, String prefix) {
        Date d = parse(date);
        if (d == null) return "";
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the -1 and "日" first.
        return (prefix == null ? "" : prefix) + names[calendar(d).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A date written with the Chinese units named in units, in that order: "月日" gives "05月01日",
     * "年月日" gives "2024年05月01日" ("时" and "分" add hours and minutes). Text that is not a date
     * is returned unchanged.
     */
    public static String nYr_HH(String date, String units) {
        Date d = parse(date);
        if (d == null) return date;
        StringBuilder pattern = new StringBuilder();
        // units must not be null. Other characters are skipped, so units that name none of the
        // five give "".
        for (char unit : units.toCharArray()) {
            switch (unit) {
                case '年': pattern.append("yyyy年"); break;
                case '月': pattern.append("MM月"); break;
                case '日': pattern.append("dd日"); break;
                case '时': pattern.append("HH时"); break;
                case '分': pattern.append("mm分"); break;
                default: break;
            }
        }
        return new SimpleDateFormat(pattern.toString(), Locale.CHINA).format(d);
    }

    /** Two-digit form of an hour, minute, month or day: 7 gives "07". */
    public static String hour(int value) {
        // Negative values and values of 10 and above are unchanged: -5 gives "-5", 123 gives
        // "123".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
