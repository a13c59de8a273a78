/*
 * Keeps one install record in a FilePreferences store under the xinkuai folder on external storage
 * and turns it into key=value strings joined by & for activity statistics. readConfig must run
 * first, because it loads or creates the record in the static statisticsData; until that succeeds,
 * the string methods return an empty string and the modify methods do nothing. Days are kept as
 * midnight-aligned milliseconds from getCurrentTime, so two days match only when the values are
 * exactly equal. The two string methods read the record, while modifyActive and modifyAll clear
 * the day milestones reached today, stamp modifyTime and write the record back.
 */
package com.jalnotra.rebate.config;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;

import com.czt.util.ChannelUtil;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.util.DateCompat;
import com.jalnotra.sharedpreferences.FilePreferences;

import java.io.File;
import java.io.Serializable;

public class StatisticsConfig {

	/**
	 * Appended as the version field of both strings; setVersion replaces it for the rest of the
	 * process.
	 */
	private static String version="1";
	private static StatisticsData statisticsData;
	private static final String STATISTICS_CFG="StatisticsConfig";
	
	/**
	 * 读取统计配置
	 * @param context
	 */
	public static void readConfig(Context context){
		File file;
		try {
			// The folder is created when absent, before the store is opened on it.
			file = new File(Environment.getExternalStorageDirectory()
				      .toString() + File.separator + "xinkuai");
			if(!file.exists())
				file.mkdirs();
			FilePreferences.init("statistics", 1024 * 10, file.toString());
			// A null result means no record has been saved yet, so a new one is built and written
			// at once.
			statisticsData = (StatisticsData) FilePreferences.getObject(STATISTICS_CFG);
			if(statisticsData == null){
				Log.e("TAG","new StatisticsConfig");
				statisticsData = new StatisticsData();
				statisticsData.installTime = getCurrentTime();
				statisticsData.channelId = getMetaData(context, "XINKUAI_CHANNEL");
				statisticsData.modifyTime = getCurrentTime();
				// Milestones are the install midnight plus 1, 3, 7 and 15 days. For example, if
				// the app is installed on day D, activeTime3 is D+3 and stay_3day reports 1 only
				// on that day.
				statisticsData.activeTime1 = statisticsData.installTime+DateUtils.DAY_IN_MILLIS*1;
				statisticsData.activeTime3 = statisticsData.installTime+DateUtils.DAY_IN_MILLIS*3;
				statisticsData.activeTime7 = statisticsData.installTime+DateUtils.DAY_IN_MILLIS*7;
				statisticsData.activeTime15 = statisticsData.installTime+DateUtils.DAY_IN_MILLIS*15;
				statisticsData.today_actived = 0;
				statisticsData.is_first_run = true;
				FilePreferences.putObject(STATISTICS_CFG, statisticsData);
			} else {
				// For an existing record, the channel is reread on each call but only kept in
				// memory until a modify method next writes the record.
				statisticsData.channelId = getMetaData(context, "XINKUAI_CHANNEL");
			}
			Log.e("TAG","m:"+DateCompat.getDateString(statisticsData.modifyTime));
			Log.e("TAG","1:"+DateCompat.getDateString(statisticsData.activeTime1));
			Log.e("TAG","3:"+DateCompat.getDateString(statisticsData.activeTime3));
			Log.e("TAG","7:"+DateCompat.getDateString(statisticsData.activeTime7));
			Log.e("TAG","15:"+DateCompat.getDateString(statisticsData.activeTime15));
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void setVersion(String str){
		version = str;
	}
	
	public long addDay(int day){
		return DateUtils.DAY_IN_MILLIS*day;
	}
	
	/**
	 * Truncates to the start of the current UTC day. For example, with 1.5 days of milliseconds
	 * (129600000), tm1 is 43200000 and the result is 86400000.
	 */
	private static long getCurrentTime(){
		long tm = System.currentTimeMillis();
		long tm1 = tm%DateUtils.DAY_IN_MILLIS;
		return tm-tm1;
	}
	
	private static long getNextTime(int addDay)
	{
		long tm = getCurrentTime();
		return tm+86400000*addDay;
	}
	
	/**
	 * Returns 1 only when time is exactly today's midnight; a milestone cleared to 0 always gives
	 * 0.
	 */
	private static int isThisDay(long time)
	{
		if(time==0) return 0;
		if(time==getCurrentTime())
			return 1;
		else 
			return 0;
	}
	
	/**
	 * 转换为活跃统计数据
	 * @return
	 */
	public static String toActiveJSONString(boolean firstSuccess){
		String ret = "";
		if(statisticsData!=null){
			// No string is built when today is already the marked active day, or when modifyTime
			// lies after today.
			if(getCurrentTime()==statisticsData.today_actived)
				return ret;
			if(statisticsData.modifyTime > getCurrentTime())
				return ret;
			// install_app_count stays 1 until a modify method clears is_first_run.
			if(statisticsData.is_first_run){
				ret+="install_app_count=1&stay_1day=";
			} else {
				ret+="install_app_count=0&stay_1day=";
			}
			ret+=(isThisDay(statisticsData.activeTime1)+"&stay_3day=");
			ret+=((isThisDay(statisticsData.activeTime3)+"&stay_7day="));
			ret+=((isThisDay(statisticsData.activeTime7)+"&stay_15day="));
			// startup_count is "0" when firstSuccess is true and "1" otherwise.
			ret+=((isThisDay(statisticsData.activeTime15)+"&startup_count="+(firstSuccess?"0":"1")+"&active_count="));
			// active_count is 1 only when the record was last stamped today and today is not
			// already the marked active day.
			if (statisticsData.modifyTime==getCurrentTime()) {
				if (getCurrentTime()!=statisticsData.today_actived) {
					ret+=("1&channel_id="+statisticsData.channelId+"&channel_day="+ DateCompat.getDateString(statisticsData.installTime));
				} else {
					ret+=("0&channel_id="+statisticsData.channelId+"&channel_day="+ DateCompat.getDateString(statisticsData.installTime));
				}
			} else {
				ret+=("0&channel_id="+statisticsData.channelId+"&channel_day="+ DateCompat.getDateString(statisticsData.installTime));
			}
			ret+=("&version="+version);
			ret+=("&utdid="+ AppApplication.UTDID);
			ret+=("&is_tablet="+ AppApplication.IS_TABLET);
		}
		Log.e("TAG",ret);
		return ret;
	}
	
	/**
	 * 修改活跃统计
	 */
	public static void modifyActive(){
		if(statisticsData!=null){
			statisticsData.is_first_run = false;
			// A milestone reached today zeroes itself and every shorter one. For example, on day
			// D+7 activeTime1, 3 and 7 all become 0, so none of them can report 1 on a later day.
			if(isThisDay(statisticsData.activeTime1)==1)
				statisticsData.activeTime1 = 0;
			if(isThisDay(statisticsData.activeTime3)==1)
				statisticsData.activeTime1 = statisticsData.activeTime3 = 0;
			if(isThisDay(statisticsData.activeTime7)==1)
				statisticsData.activeTime1 = statisticsData.activeTime3 = statisticsData.activeTime7 = 0;
			if(isThisDay(statisticsData.activeTime15)==1)
				statisticsData.activeTime1 = statisticsData.activeTime3 = statisticsData.activeTime7 = statisticsData.activeTime15 = 0;
			// The previous stamp moves into today_actived before modifyTime becomes today;
			// toActiveJSONString compares both values against today.
			statisticsData.today_actived = statisticsData.modifyTime;
			statisticsData.modifyTime = getCurrentTime();
			StatisticsConfig.toAllJSONString();
			// Writing last stores every change above as a single object.
			FilePreferences.putObject(STATISTICS_CFG, statisticsData);
		}
	}
	
	/**
	 * 转换为全量统计数据
	 * @return
	 */
	public static String toAllJSONString(){
		String ret = "";
		if(statisticsData!=null){
			if(statisticsData.is_first_run){
				ret+="install_app_count=1&stay_1day=";
			} else {
				ret+="install_app_count=0&stay_1day=";
			}
			ret+=(isThisDay(statisticsData.activeTime1)+"&stay_3day=");
			ret+=((isThisDay(statisticsData.activeTime3)+"&stay_7day="));
			ret+=((isThisDay(statisticsData.activeTime7)+"&stay_15day="));
			// Unlike the active string, startup_count is always 1, active_count is always 0, and
			// no day check suppresses the output.
			ret+=((isThisDay(statisticsData.activeTime15)+"&startup_count=1&active_count="));
			if (statisticsData.modifyTime==getCurrentTime()) {
				ret+=("0&channel_id="+statisticsData.channelId+"&channel_day="+DateCompat.getDateString(statisticsData.installTime));
			} else {
				ret+=("0&channel_id="+statisticsData.channelId+"&channel_day="+DateCompat.getDateString(statisticsData.installTime));
			}
			ret+=("&version="+version);
			ret+=("&utdid="+ AppApplication.UTDID);
			ret+=("&is_tablet="+ AppApplication.IS_TABLET);
		}
		Log.e("TAG",ret);
		return ret;
	}
	
	/**
	 * 修改全量统计
	 */
	public static void modifyAll(){
		if(statisticsData!=null){
			statisticsData.is_first_run = false;
			if(isThisDay(statisticsData.activeTime1)==1)
				statisticsData.activeTime1 = 0;
			if(isThisDay(statisticsData.activeTime3)==1)
				statisticsData.activeTime1 = statisticsData.activeTime3 = 0;
			if(isThisDay(statisticsData.activeTime7)==1)
				statisticsData.activeTime1 = statisticsData.activeTime3 = statisticsData.activeTime7 = 0;
			if(isThisDay(statisticsData.activeTime15)==1)
				statisticsData.activeTime1 = statisticsData.activeTime3 = statisticsData.activeTime7 = statisticsData.activeTime15 = 0;
			// Clears milestones the same way as modifyActive, but leaves today_actived unchanged.
			statisticsData.modifyTime = getCurrentTime();
			StatisticsConfig.toAllJSONString();
			FilePreferences.putObject(STATISTICS_CFG, statisticsData);
		}
	}
	
	/**
	 * The channel comes from ChannelUtil.getChannel for the given context.
	 */
	public static String getMetaData(Context context,String key){
		return ChannelUtil.getChannel(context);
	}

	
	/**
	 * Serializable so that FilePreferences can store it as one object; the outer class reads and
	 * writes its private fields directly.
	 */
	public static class StatisticsData implements Serializable {
		private static final long serialVersionUID = -6930380076077632968L;
		private long activeTime1;
		private long activeTime3;
		private long activeTime7;
		private long activeTime15;
		private long installTime;
		private long today_actived;
		private boolean is_first_run;
		private long modifyTime;
		private String channelId;
	}
	
}
