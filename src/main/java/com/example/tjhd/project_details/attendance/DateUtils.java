/*
 * Converts date strings between the shapes yyyy-MM, yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and HH:mm:ss,
 * and builds display labels from them. Most converters parse with one SimpleDateFormat and format
 * with another. When parsing fails, they return the input unchanged, or an empty string in a few
 * cases. Month stepping and day listing use a lenient Calendar, which rolls an out-of-range month
 * or day into the neighbouring month or year. Two static formatters are shared across methods, and
 * the rest are created per call.
 */
package com.example.tjhd.project_details.attendance;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

	private static SimpleDateFormat ymSdf = new SimpleDateFormat("yyyy-MM");
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	//去掉日期秒
	public static String DeleteSeconds(String date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// For example, "2024-03-05 14:30:59" becomes "2024-03-05 14:30". If parsing fails, the
			// reassignment is skipped and the original string is returned.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sdf.parse(date));
		} catch (ParseException e) {
		}
		return date;
	}



	/**
	 * 获取现在时间
	 * 
	 * @return返回字符串格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String GetCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		return formatter.format(curDate);
	}

	public static String YEAR_MONTH(String dateString){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			return "";
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// Calendar months are 0-based, so one is added and the result is padded to two digits:
		// "2024-03-15" gives "2024年03月". An unparseable input gives "".
		return cal.get(Calendar.YEAR) + "年" + time_zero((cal.get(Calendar.MONTH) + 1)+"") + "月";

	}

	/**
	 * Left-pads a single character with "0", and longer strings pass through unchanged.
	 */
	private static String time_zero(String value){
		if (value.length()==1){
			return "0"+value;
		}else {
			return value;
		}
	}

	public static String DAY_OF_MONTH(String dateString){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			return "";
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// No padding here, so "2024-03-05" gives "5", and an unparseable input gives "".
		return cal.get(Calendar.DAY_OF_MONTH)+"";
	}



	/**
	 * 获取现在时间
	 * 
	 * @return返回字符串格式 yyyy-MM-dd
	 */
	public static String getNowDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(currentTime);
	}


	/**
	 * 获取现在年月
	 * @return返回字符串格式 yyyy-MM
	 */
	public static String newYearsMoon() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		return formatter.format(currentTime);
	}

	/**
	 * 2017年01月格式转换
	 * @param time2017-01
	 * @return format2017年01月
	 */
	public static String changeYearsMoon(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
		try {
			// For example, "2017-01" gives "2017年01月". If parsing throws, the input comes back as
			// is.
			return format.format(ymSdf.parse(time));
		} catch (ParseException e) {
		}
		return time;
	}
	/**
	 * 2017年01月02日格式转换
	 * @param time2017-01-02
	 * @return format2017年01月02日
	 */
	public static String changeYearsMoonDay(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			return format.format(sdf.parse(time));
		} catch (ParseException e) {
		}
		return time;
	}
	/**
	 * 2017-01-02格式转换，"null"返回空字符串
	 * @param time2017-01-02
	 * @return format2017-01-02
	 */
	public static String changeYearsMoonDayT(String time){
		// The literal text "null" maps to "", and any other value is round-tripped through
		// yyyy-MM-dd. Because DateFormat.parse(String) stops after the date, trailing text such as
		// a time is dropped.
		if (time.equals("null")){
			return "";
		}else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				return format.format(sdf.parse(time));
			} catch (ParseException e) {
			}
			return time;
		}
	}

	/**
	 * HH:mm格式转换
	 * @param time
	 * @return
	 */
	public static String changeTime(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Keeps only hour and minute, so "2024-03-05 08:07:09" gives "08:07". Input not in the
			// full date-time shape is returned unchanged.
			return new SimpleDateFormat("HH:mm").format(format.parse(time));
		} catch (ParseException e) {
		}
		return time;
	}

	/**
	 * HH:mm:ss格式转换
	 * @param time
	 * @return
	 */
	public static String changeTimeHMS(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return new SimpleDateFormat("HH:mm:ss").format(format.parse(time));
		} catch (ParseException e) {
		}
		return time;
	}

	/** 获取当前系统时间(年份) */
	static int getYear() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		String dateString = formatter.format(currentTime);
		int year = Integer.parseInt(dateString);
		return year ;
	}

	/** 获取当前系统时间(月份) */
	static String getMonth() {
		String month;
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MM");
		month = formatter.format(currentTime);
		return month;
	}

	// 取上月
	public static String getLastMonth(String time) {
		Calendar calendar = Calendar.getInstance();
		// Year comes from chars 0-3 and month from chars 5-6, with any leading zero dropped, so
		// the input must start with yyyy-MM.
		int year = Integer.parseInt(time.substring(0, 4));
		String month = time.substring(5, 7);
		int newMonth;
		if ("0".equals(month.substring(0, 1))) {
			newMonth = Integer.parseInt(month.substring(1, 2));
		} else {
			newMonth = Integer.parseInt(month.substring(0, 2));
		}
		// For January the index is -1, which the lenient Calendar turns into December of the year
		// before: "2024-01" gives "2023-12".
		calendar.set(year, newMonth - 2, 5);// 因为月份是按0，1，2...的顺序得到的，所以正确月份还要再减一,天数是哪一天都可以，所以就是5嘛
		return ymSdf.format(calendar.getTime());
	}

	// 取下月
	public static String getPreMonth(String time) {
		Calendar calendar = Calendar.getInstance();
		int year = Integer.parseInt(time.substring(0, 4));
		String month = time.substring(5, 7);
		int newMonth;
		if ("0".equals(month.substring(0, 1))) {
			newMonth = Integer.parseInt(month.substring(1, 2));
		} else {
			newMonth = Integer.parseInt(month.substring(0, 2));
		}
		calendar.set(year, newMonth, 5);// calendar.set(year, month,
										// date)，传递给它的month值与JAVA中通行的Month值差1，所以这里用newMonth即可。
		return ymSdf.format(calendar.getTime());
	}

	public static List<String> getMonthFullDay(String time) {
		List<String> dayFormate = new ArrayList<>();
		int year = Integer.parseInt(time.substring(0, 4));
		int month = Integer.parseInt(time.substring(5, 7));
		Calendar calendar = Calendar.getInstance();
		// Clearing first removes the current time-of-day fields, so counting starts at midnight on
		// the 1st.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);// Java月份才0开始算
		int dateOfMonth;
		calendar.set(Calendar.DATE, 1);// 设置为1号,当前日期既为本月第一天
		dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < dateOfMonth; i++) {
			String lastDay = getLastDay(year, month);
			// The first pass adds 0 so the 1st itself is listed, and each later pass steps one
			// day. Because the check runs before the step, the last day is still added: for
			// 2024-02, getActualMaximum gives 29 passes, yielding 02-01 through 02-29.
			if (!sdf.format(calendar.getTime()).equals(lastDay)) {
				calendar.add(Calendar.DATE, (i == 0 ? 0 : 1));

				dayFormate.add(sdf.format(calendar.getTime()));
			} else {
				break;
			}
		}
		return dayFormate;
	}

	/**
	 * The 1-based month is used as the 0-based index of the following month, and day 0 rolls back
	 * one day. So (2024, 2) sets March 0, which formats as "2024-02-29".
	 */
	private static String getLastDay(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, 0);
		return sdf.format(cal.getTime());
	}


	/**
	 * 比较两时间大小
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static int compare_date(String time1, String time2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date dt1 = df.parse(time1);
			Date dt2 = df.parse(time2);
			// Returns 1 when time1 is later, 2 when it is earlier and 0 when equal. A parse
			// failure of either string also returns 0.
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return 2;
			} else {
				return 0;
			}
		} catch (ParseException exception) {
		}
		return 0;
	}

	/**
	 * 比较两月份大小
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static int compare_Month(String time1, String time2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM");

		try {
			Date dt1 = df.parse(time1);
			Date dt2 = df.parse(time2);
			// Same return codes as compare_date at month granularity, so "2024-03" against
			// "2024-02" gives 1.
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return 2;
			} else {
				return 0;
			}
		} catch (ParseException exception) {
		}
		return 0;
	}

	/**
	 * 判断nowTime是否在(startTime, endTime)区间内，时间格式为HH:mm:ss
	 */
	public static boolean belongCalendar(String startTime, String endTime, String nowTime) {
		if ((startTime.equals("") || endTime.equals("") || nowTime.equals(""))) {
			return false;
		}
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		Date now = null;
		Date beginTime = null;
		Date endTimes = null;
		try {
			now = df.parse(nowTime);
			beginTime = df.parse(startTime);
			endTimes = df.parse(endTime);
		} catch (Exception e) {
		}
		Calendar date = Calendar.getInstance();
		date.setTime(now);

		Calendar begin = Calendar.getInstance();
		begin.setTime(beginTime);

		Calendar end = Calendar.getInstance();
		end.setTime(endTimes);
		// Both bounds are exclusive, so a nowTime equal to startTime or endTime gives false. All
		// three parse onto the same day, so only time of day is compared.
		if (date.after(begin) && date.before(end)) {
			return true;
		} else {
			return false;
		}
	}

    /**
	 * 根据日期字符串获取星期（周一，周二...）
	 * @param _date 输入的日期
	 * @param firstDate 星期前缀，如'周'
	 * @return
	 */
	public static String getWeek(String _date, String firstDate) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();

		try {
			// If parsing fails, the Calendar keeps the current moment, so the label names today's
			// weekday.
			c.setTime(format.parse(_date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so "2024-03-04" with prefix "周" gives
		// "周一".
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			firstDate += "日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			firstDate += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			firstDate += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			firstDate += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			firstDate += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			firstDate += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			firstDate += "六";
		}
		return firstDate;
	}


	/**
	 * 判断是否是今天的
	 * @param time
	 * @return
	 */
	public static boolean isToday(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar calendar_wishi = Calendar.getInstance();
			calendar_wishi.setTime(format.parse(time));
			//当前时间
			Calendar calendar = Calendar.getInstance();
			// Any time on today's date counts, and an unparseable string gives false.
			if (calendar_wishi.get(Calendar.YEAR)==calendar.get(Calendar.YEAR)&&
					calendar_wishi.get(Calendar.MONTH)==calendar.get(Calendar.MONTH)&&
					calendar_wishi.get(Calendar.DATE)==calendar.get(Calendar.DATE)){
				return true;
			}else {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
	}

	//传过的时间是以毫秒形式传递的
	public static String minutesBetween(long timestampBefore, long timestampAfter) {
		// 将时间戳转换为日期
		Date dateBefore = new Date(timestampBefore);
		Date dateAfter = new Date(timestampAfter);

		// 计算时间差值
		Calendar beforeCal = Calendar.getInstance();
		beforeCal.setTime(dateBefore);
		Calendar afterCal = Calendar.getInstance();
		afterCal.setTime(dateAfter);

		int minutes = 0;
		// The gap is summed from minute, hour, day-of-year and year field differences, with a year
		// counted as 365 days. For example, 10:50 to 11:20 on one day gives -30 + 60 = 30.
		minutes += (afterCal.get(Calendar.MINUTE) - beforeCal.get(Calendar.MINUTE));
		minutes += (afterCal.get(Calendar.HOUR_OF_DAY) - beforeCal.get(Calendar.HOUR_OF_DAY)) * 60;
		minutes += (afterCal.get(Calendar.DAY_OF_YEAR) - beforeCal.get(Calendar.DAY_OF_YEAR)) * 24 * 60;
		minutes += (afterCal.get(Calendar.YEAR) - beforeCal.get(Calendar.YEAR)) * 365 * 24 * 60;

		// A zero or negative difference also lands here.
		if (minutes <= 5){
			return "刚刚";
		}else if(minutes <= 60){
			return minutes + "分钟前";
		}else if(minutes <= 24*60){
			// Hours are floored, so 150 minutes gives "2小时前". Beyond 1440 minutes the earlier
			// timestamp is shown as a date, with the year only when it is not in the current year.
			return Math.toIntExact((long) Math.floor((double) minutes / 60)) + "小时前";
		}else if(isTimestampThisYear(timestampBefore)){
			return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Date(timestampBefore));
		}else {
			return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(timestampBefore));
		}
	}

	public static boolean isTimestampThisYear(long timestamp) {
		Calendar currentCal = Calendar.getInstance();
		Calendar timestampCal = Calendar.getInstance();
		timestampCal.setTimeInMillis(timestamp);

		return currentCal.get(Calendar.YEAR) == timestampCal.get(Calendar.YEAR);
	}

}
