/*
 * Tracks play time and monthly top-ups for a game session and decides when to block play or
 * charging, based on verification status and age. Play time runs from onResume to onPause or
 * onGameTimeEnd. It is stored as LitePal LimitBean rows keyed by a yyyyMMdd string and folded into
 * flags in the "limit" SharedPreferences file. showIDCardView and showIDCardView_unity read those
 * flags to start TipsActivity or report a block. init must run first because it sets the Activity,
 * channel and date parts. checkIsVerify then asks the Initialization service for status; its
 * success or failure path reaches initData, which runs the asynchronous queries and finally the
 * prompt.
 */
package com.ixtenix.talkingfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jkjoy.Initialization;
import com.jkjoy.listener.IsVerificationResultListener;
import com.jkjoy.listener.VerificationResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * One shared instance holds the session state: date parts captured by init, the visitor and adult
 * flags, limits the server response can overwrite, and the timing start point.
 */
public class LimitUtils {

    private static LimitUtils instance;
    private Activity mActivity;
    private static final String tips_button_entergame = "进入游戏" ;
    public static final String tips_button_tomorrow = "明天见" ;
    private static final String tips_charge_content_8 = "您还太小了，我没办法给你办理充值哦" ;
    private static final String tips_charge_content_16 = "超过限额，8-16周岁的用户，每次充值不得超过50元，每月充值不得超过200元" ;
    private static final String tips_charge_content_18 = "超过限额，16-18周岁的用户，每次充值不得超过100元，每月充值不得超过400元" ;
    private static final String tips_charge_title = "无法充值" ;
    private static final String tips_charge_content_visitor = "我没办法给您办理充值啊！您去实名认证好不好，认证完了就可以进行充值啦！" ;
    public static final String tips_name = "实名认证" ;
    private static final String tips_button_confrim = "确认" ;
    private static final String tips_content_success = "实名认证成功" ;
    private static final String tips_login_content_finishgame = "小朋友，今天您已经跟我玩了很长一段时间了，我有点累，得去休息下。";
    private static final String tips_login_content_rest = "现在已经很晚了，我要去休息了，我们明天再一起玩好么";
    private static final String toast_already_verify = "您的设备实名信息已存在金科游戏平台实名库，目前可以正常进行体验";
    /**
     * The year, month and day are two-digit-padded parts from init, joined as yyyyMMdd to match
     * LimitBean dates. They are assigned only in init, so they keep that day even if the session
     * runs past midnight.
     */
    private String currentyear ;
    private String currentmoth ;
    private String currentday ;
    private final String TAG = "LIBADS_LimitUtils";
    /**
     * Both flags start false and are later set by initData, setData or the verification callbacks.
     */
    private boolean isVisotor ;
    private boolean isAdults ;
    /**
     * Minutes; parseUsercenterJson replaces this with total_minute_limit, or with its default of
     * 60 when the field is absent.
     */
    private int visitorTime = 60; //允许游客每天玩60分钟游戏
    /**
     * Minutes; initData raises this to holidayTime * 60 = 180 when today's yyyyMMdd is in
     * holidayList.
     */
    private int childTime = 90; //认证用户未成年能玩90分钟
    /**
     * Milliseconds, set by onResume and reset after every onGameTimeEnd, so each saved interval
     * counts only time not yet saved.
     */
    private long startTime ;
    private SharedPreferences sp ;
    /**
     * Length in days of the visitor look-back window; parseUsercenterJson sets it from
     * stat_period_day, and transformData uses it.
     */
    private int day = 2;
    private String channel ;
    private List<String> holidayList = Arrays.asList("20200101","20200124","20200125","20200126","20200404","20200501","20200625","20201001","20201002","20201003","20201004");
    private int holidayTime = 3;
    private ChannelVerifyInterface channelVerifyInterface ;
    private static final String tips_login = "防沉迷提示";
    private static final String tips_login_content = "哎呀，妈妈和我说只能陪你玩一个小时，你去完成实名认证好不好，认证完了我就可以陪你玩了";
    /**
     * Filled asynchronously by queryManyDaysGameTime and 0 until that query finishes; later checks
     * add it to today's seconds.
     */
    private int visitorAllDayTotalTime;//游客前几天（不含今天）累计的游戏时长
    /**
     * Channels for which init stores isChannelVerfy as true.
     */
    private List<String> channelList = Arrays.asList("oppo","huawei","xiaomi");
    /**
     * Channels for which isGoJinkeVertfyControl returns false, which turns off the status check,
     * the prompts and time saving in onPause.
     */
    private List<String> channelVerifyList = Arrays.asList("vivo","uc","wandoujia");

    /**
     * Creates the instance lazily on first call; every caller afterwards shares the same state.
     */
    public static LimitUtils getInstance(){
        if (instance == null){
            instance = new LimitUtils();
        }
        return instance;
    }

    public Activity getActivity(){
        return mActivity ;
    }

    /**
     * Must run before any method that calls getSP, since getSP needs mActivity.
     */
    public void init(Activity activity ,String channel){
        mActivity = activity;
        this.channel = channel ;
        // Formatting as yyyy-MM-dd-HH and splitting on '-' yields four parts; only year, month and
        // day are kept here, and the hour is read fresh in showIDCardView.
        SimpleDateFormat  formatter = new SimpleDateFormat ("yyyy-MM-dd-HH", Locale.CHINESE);
        Date   curDate =  new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String[] datestr = str.split("-");
        currentyear = datestr[0];
        currentmoth = datestr[1];
        currentday = datestr[2];
        Log.d(TAG, "当前年月日 " + currentyear + currentmoth + currentday);
        if (channelList.contains(channel)) {
            getSP().edit().putBoolean("isChannelVerfy",true).apply();
            Log.d(TAG, "---进行渠道实名");
        }
        SharedPreferences sp = getSP();
        // Counts init calls across launches; parseUsercenterJson shows its toast only when this
        // equals 1.
        int startTimes = sp.getInt("startTimes", 0) + 1;
        sp.edit().putInt("startTimes",startTimes).apply();

    }

    /**
     * Runs after the verification check, on success or failure, and applies stored status before
     * querying play history.
     */
    private void initData(){
        //判断有没有节假日
        String s = currentyear + currentmoth + currentday;
        if (holidayList.contains(s)){
            childTime = holidayTime * 60;
            Log.d(TAG, "法定节假日时长：  " + childTime);
        }
        SharedPreferences sp = getSP();
        boolean verify = sp.getBoolean("verify", false);
        // The -99 default means no stored age, which leaves isAdults false. isAdults is only ever
        // set to true here, never cleared.
        int age = sp.getInt("age", -99);
        Log.d(TAG, "初始化: " + verify + " " + age + " version 1.10");
        if (!verify){
            isVisotor = true;
        }
        if (age >= 18){
            isAdults = true;
        }
        // With no rows at all there is no history to sum, so it goes straight to the prompt.
        // Otherwise visitors get their multi-day total, and verified users refresh the monthly
        // money cache with 0, which adds no row. Today's query then ends in showIDCardView.
        int size = LitePal.count(LimitBean.class);
        if (size != 0){
            // The two queries run independently; queryTodayGameTime's callback reads
            // visitorAllDayTotalTime as it stands when that callback runs.
            if (isVisotor){
                queryManyDaysGameTime();
            }else {
                updateMothTotalMoney(0);
            }
            queryTodayGameTime();
        }else {
            showIDCardView();
        }
    }

    /**
     * Replaces both flags at once; the verification callbacks and saveVeriftStateAndAge use it
     * after a result arrives.
     */
    public void setData(boolean isVisotor ,boolean isAdults){
        this.isVisotor = isVisotor ;
        this.isAdults = isAdults ;
    }


    /**
     * Converts the milliseconds since startTime into whole seconds. For example, 90,500 ms becomes
     * 90 s and is saved; 2 s or less is dropped as noise.
     */
    public void onGameTimeEnd(){
        //本次游戏时长
        long l1 = System.currentTimeMillis();
        int gameTime = (int) ((l1 - startTime) / 1000);
        Log.d(TAG, "单次时长:  " + gameTime);
        if (gameTime > 2){
            updateTodayGameTime(gameTime);
        }
        // Resetting here keeps the next call from counting the same interval twice.
        startTime = System.currentTimeMillis();
    }

    /**
     * Covers the days before today inside the window [date2, date1). With day = 3, date2 is two
     * days back, so the two previous days are summed; today is excluded.
     */
    private void queryManyDaysGameTime(){
        String date1 = currentyear + currentmoth + currentday;
        String date2 = transformData(currentyear + "-" + currentmoth + "-" + currentday);
        Log.d(TAG, "时间差: " + date1 + "  " + date2);
        LitePal.where("date < " + date1 + " and date >= " + date2).findAsync(LimitBean.class).listen(new FindMultiCallback<LimitBean>() {
                    @Override
                    public void onFinish(List<LimitBean> list) {
                        int gameTime = 0;
                        for (LimitBean limitBean:list){
                            gameTime = gameTime + limitBean.getGameTime();
                        }
                        Log.d(TAG, "连续几天所有时长不包含今天: " + gameTime + " " + isVisotor);
                        visitorAllDayTotalTime = gameTime;
                        if (isVisotor){
                            // visitorTime is in minutes and the stored times are in seconds; with
                            // 60 minutes the limit is 3600 s, and only a strict excess sets the
                            // flag.
                            if (gameTime > visitorTime * 60){
                                getSP().edit().putBoolean("visitorHasGameTime",true).apply();
                            }else {
                                getSP().edit().putBoolean("visitorHasGameTime",false).apply();
                            }
                        }
                    }
                });
    }

    /**
     * Sums today's earlier rows, adds the new interval, and updates the flags. It then appends a
     * new row, so each saved session adds one row rather than editing a total.
     */
    private void updateTodayGameTime(final int gameTime){
        final String currentData = currentyear + currentmoth + currentday;
        LitePal.where("date = ?",currentData).findAsync(LimitBean.class).listen(new FindMultiCallback<LimitBean>() {
            @Override
            public void onFinish(List<LimitBean> list) {
                int totalTime = 0 ;
                for (LimitBean limitBean:list){
                    totalTime = totalTime + limitBean.getGameTime();
                }
                Log.d(TAG, "上个计时周期时长: " + totalTime);
                Log.d(TAG, "当天总时长: " + (gameTime + totalTime));
                // No earlier rows today for a verified user means a new day, so the
                // childHasGameTime flag carried over from an earlier day is cleared.
                if (totalTime == 0 && !isVisotor){ //证明当天从未登录过
                    Log.d(TAG, "更新游戏时间，认证用户当天从未登录过 ");
                    getSP().edit().putBoolean("childHasGameTime",false).apply();
                }
                // Example: childTime 90 gives 5400 s; 5000 s earlier plus a 500 s session makes
                // 5500 s, which is at least 5400, so the flag is set.
                if (gameTime + totalTime >= childTime * 60 && !isAdults && !isVisotor){
                    getSP().edit().putBoolean("childHasGameTime",true).apply();
                }
                if (gameTime + totalTime >= visitorTime * 60 && !isAdults && isVisotor){
                    getSP().edit().putBoolean("visitorHasGameTime",true).apply();
                }
                // The window total is the earlier days plus today plus this session, and it uses a
                // strict comparison, while the daily check above uses >=.
                if (visitorAllDayTotalTime + totalTime + gameTime > visitorTime * 60 && isVisotor && !isAdults){
                    Log.d(TAG, "未实名x天y小时游戏时间已到");
                    getSP().edit().putBoolean("visitorHasGameTime",true).apply();
                }
                // Saved after the checks, so this interval counts toward every later sum.
                LimitBean limitBean = new LimitBean();
                limitBean.setDate(currentyear + currentmoth + currentday);
                limitBean.setGameTime(gameTime);
                boolean isSucces = limitBean.save();
                Log.d(TAG, "更新时长成功: " + isSucces ) ;
            }
        });
    }


    /**
     * Runs the same limit checks as updateTodayGameTime without adding a new interval, then always
     * opens the prompt. SharedPreferences apply updates memory at once, so showIDCardView reads
     * the flags just written.
     */
    private void queryTodayGameTime(){
        String currentData = currentyear + currentmoth + currentday;
        LitePal.where("date = ?",currentData).findAsync(LimitBean.class).listen(new FindMultiCallback<LimitBean>() {
            @Override
            public void onFinish(List<LimitBean> list) {
                int totalTime = 0 ;
                for (LimitBean data:list){
                    totalTime = totalTime + data.getGameTime();
                }
                Log.d(TAG, "当天上几次启动总时长: " + totalTime + " 没实名：" + isVisotor);
                if (totalTime == 0 && !isVisotor){ //证明当天从未登录过
                    Log.d(TAG, "实名认证完成，当天从未登录过 ");
                    getSP().edit().putBoolean("childHasGameTime",false).apply();
                }
                if (totalTime >= childTime * 60 && !isVisotor && !isAdults){
                    Log.d(TAG, "实名认证完成，未成年游戏时间已到");
                    getSP().edit().putBoolean("childHasGameTime",true).apply();
                }
                if (totalTime >= visitorTime * 60 && isVisotor && !isAdults){
                    Log.d(TAG, "未实名当天游戏时间已到");
                    getSP().edit().putBoolean("visitorHasGameTime",true).apply();
                }
                if (visitorAllDayTotalTime + totalTime > visitorTime * 60 && isVisotor && !isAdults){
                    Log.d(TAG, "未实名x天y小时游戏时间已到");
                    getSP().edit().putBoolean("visitorHasGameTime",true).apply();
                }
                showIDCardView();
            }
        });
    }

    /**
     * Cached after the first call; mActivity must already be set by init.
     */
    public SharedPreferences getSP(){
        if (sp == null){
            sp = mActivity.getSharedPreferences("limit",Context.MODE_PRIVATE);
        }
        return  sp ;
    }

    /**
     * Builds a yyyyMMdd-style cutoff and deletes LimitBean rows whose duration is below it. The
     * cutoff is changed from its default only on day 10 or later: in January it becomes the
     * previous year followed by "1231", otherwise the current year, then month minus one, then
     * "31".
     */
    private void deleteMothAgoData(){
        int moth = Integer.parseInt(currentmoth) ;
        int day = Integer.parseInt(currentday);
        String time = "20191010";
        if (moth == 1){ //一月份，删除上一年12月31号之前的数据
            int year = Integer.parseInt(currentyear) - 1;
            if (day >= 10){
                time = year + "1231" ;
            }
        }else { //否则删除上个月31号之前的数据
            if (day >= 10){
                time = (moth - 1) + "31" ;
                time = currentyear + "" + time ;
            }
        }
        Log.d(TAG, "删除condition: " + time);
        LitePal.deleteAllAsync(LimitBean.class,"duration < ?",time).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                Log.d(TAG, "删除数据是否成功: " + rowsAffected);
            }
        });
    }

    /**
     * Does nothing for channels excluded by isGoJinkeVertfyControl. Age defaults to 0, so a
     * verified user with no stored age is treated as a minor. Adults are never prompted. Verified
     * minors are blocked every night and otherwise only when childHasGameTime is set. Visitors get
     * a prompt whose button leads to verification.
     */
    public void showIDCardView(){
        if (isGoJinkeVertfyControl()) { //走金科后台实名验证
            SharedPreferences sp = getSP();
            SimpleDateFormat  formatter = new SimpleDateFormat ("yyyy-MM-dd-HH", Locale.CHINESE);
            Date   curDate =  new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            String[] datestr = str.split("-");
            int hour = Integer.parseInt(datestr[3]);
            int age = sp.getInt("age", 0);
            boolean verify = sp.getBoolean("verify", false);
            boolean visitorHasGameTime = sp.getBoolean("visitorHasGameTime", false);
            boolean childHasGameTime = sp.getBoolean("childHasGameTime", false);
            Log.d(TAG, "showIDCardView: " + verify + " " + age + " " + visitorHasGameTime + " " + childHasGameTime);
            if (verify) { //认证用户

                if (age < 18) {//未成年
                    // HH runs from 0 to 23, so this covers 22, 23 and 0 to 7.
                    if (hour >= 22 || (hour >= 0 && hour < 8)) { //晚10点到早8点
                        Log.d(TAG, "未成年人22点-8点不能游戏");
                        startActivity(tips_login,tips_login_content_rest,true,tips_button_tomorrow);
                    } else {
                        if (childHasGameTime) {
                            startActivity(tips_login,tips_login_content_finishgame,true,tips_button_tomorrow);
                        }
                    }

                }

            } else { //未认证用户
                if (visitorHasGameTime) {
                    startActivity(tips_login,tips_login_content,true,tips_name);
                }
            }

        }
    }


    /**
     * Makes the same decision as showIDCardView but returns it instead of opening TipsActivity. It
     * first saves the time since startTime through onGameTimeEnd.
     */
    public boolean showIDCardView_unity(){
        boolean isShow = false;
        if (isGoJinkeVertfyControl()){ //走金科后台实名验证
            onGameTimeEnd();  //先同步本次游戏时长
            SharedPreferences sp = getSP();
            SimpleDateFormat  formatter = new SimpleDateFormat ("yyyy-MM-dd-HH", Locale.CHINESE);
            Date   curDate =  new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            String[] datestr = str.split("-");
            int hour = Integer.parseInt(datestr[3]);
            int age = sp.getInt("age",0);
            boolean verify = sp.getBoolean("verify",false);
            boolean visitorHasGameTime = sp.getBoolean("visitorHasGameTime",false);
            boolean childHasGameTime = sp.getBoolean("childHasGameTime", false);
            Log.d(TAG, "showIDCardView_unity: " + verify + " " + age + " " + visitorHasGameTime + " " + childHasGameTime);
            if (verify) { //认证用户
                if (age < 18) {//未成年
                    // Both inner branches return true, so a verified minor is always blocked
                    // between 22:00 and 08:00.
                    if (hour >= 22 || (hour >= 0 && hour < 8)) { //晚10点到早8点
                        if (childHasGameTime){
                            isShow = true ;
                        }else {
                            isShow = true ;
                            Log.d(TAG, "未成年人22点-8点不能游戏");
                        }
                    } else {
                        if (childHasGameTime){
                            isShow = true ;
                        }
                    }
                }
            } else { //未认证用户
                if (visitorHasGameTime){
                    isShow = true ;
                }
            }
        }
        return isShow ;
    }

    /**
     * Passes the texts to TipsActivity inside one Bundle stored under the "bundle" extra, with the
     * keys titleText, contentText, singleText and showSingleButton.
     */
    public void startActivity(String titleText,String contentText,boolean showSingleButton,String singleText){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("titleText",titleText);
        bundle.putString("contentText",contentText);
        bundle.putString("singleText",singleText);
        bundle.putBoolean("showSingleButton",showSingleButton);
        intent.putExtra("bundle",bundle);
        intent.setClass(mActivity,TipsActivity.class);
        mActivity.startActivity(intent);
    }

    public void showJinkeIDCardView(){
        // Verified users are never sent to the verification screen again; for others the listener
        // is registered right after the screen starts and receives the result.
        boolean verify = getSP().getBoolean("verify", false);
        Log.d(TAG, "showJinkeIDCardView:  " + verify);
        if (!verify){
            Initialization.startVerifyActivity();
            Initialization.setVerificationResultListener(verificationResultListener);
        }
    }

    /**
     * @param money  本次充值金额
     * */
    public void updateMothTotalMoney(final int money){
        // Sums money from this month's rows, from the 1st through today, adds the new amount, and
        // caches the result as mothTotalMoney for allowToCharge. Example: rows of 30 and 20 and
        // money 50 give 100. The new row is saved after the sum, and only when money is nonzero,
        // so a call with 0 just refreshes the cache.
        final String currentTime = currentyear + currentmoth + currentday;
        String mothEndTime = currentyear + currentmoth + "01";
        Log.d(TAG, "当月充值查询时间: " + mothEndTime + " " + currentTime);
        LitePal.where("date <= " + currentTime + " and date >= " + mothEndTime).findAsync(LimitBean.class).listen(new FindMultiCallback<LimitBean>() {
            @Override
            public void onFinish(List<LimitBean> list) {
                int mothTotalMoney = 0;
                for (LimitBean limitBean:list){
                    mothTotalMoney = mothTotalMoney + limitBean.getMoney();
                }
                SharedPreferences sp = getSP();
                // Read only for the log line; the cache is overwritten just below.
                int mothTotalMoney2 = sp.getInt("mothTotalMoney", 0);
                Log.d(TAG, "sp充值总数: " + mothTotalMoney2);
                Log.d(TAG, "当月充值总数: " + (money + mothTotalMoney));
                sp.edit().putInt("mothTotalMoney",money + mothTotalMoney).apply();
                //本地保存充值数据
                if (money != 0){
                    LimitBean limitBean = new LimitBean();
                    limitBean.setDate(currentTime);
                    limitBean.setMoney(money);
                    limitBean.save();
                }
            }
        });
    }

    /**
     * @return true:可以充值  false:无法充值
     * */
    public boolean allowToCharge(int money){
        // Checks the request against the cached monthly total and records nothing; the total grows
        // only through updateMothTotalMoney. Example for age 12: a cache of 180 and money 30
        // passes the 50 per-payment limit, but 210 exceeds 200, so it is refused with a prompt.
        // Age 18 or more always passes.
        boolean isCan = false ;
        SharedPreferences sp = getSP();
        int mothTotalMoney = sp.getInt("mothTotalMoney", 0);
        // Age defaults to 0, so a verified user with no stored age falls in the under-8 branch.
        int age = sp.getInt("age", 0);
        boolean verify = sp.getBoolean("verify", false);
        Log.d(TAG, "充值金额: " + mothTotalMoney + " 年龄： " + age + " 是否实名： " + verify);
        if (!verify){ //游客方式显示充值界面 告知无法充值 提示充值
            // showSingleButton is false here, unlike the age-based refusals.
            startActivity(tips_charge_title, tips_charge_content_visitor, false, tips_name);
        }else if(age < 8){ //认证用户 告知年龄太小 无法充值
            startActivity(tips_charge_title, tips_charge_content_8, true, tips_button_confrim);
        }else if (age >= 8 && age < 16){
            if (money > 50 || money + mothTotalMoney > 200){
                startActivity(tips_charge_title, tips_charge_content_16, true,tips_button_confrim);
            }else {
                isCan = true;
            }
        }else if (age >= 16 && age < 18){
            if (money > 100 || money + mothTotalMoney > 400){
                startActivity(tips_charge_title, tips_charge_content_18, true,tips_button_confrim);
            }else {
                isCan = true;
            }
        }else {
            isCan = true ;
        }
        return isCan ;
    }

    public void checkIsVerify() {
        // Starts an asynchronous status query; both listener outcomes end in initData, so without
        // this call no play history is checked.
        if (isGoJinkeVertfyControl()) { //走金科后台实名验证
            Initialization.isRealNameVerification();
            Initialization.setIsVerificationResultListener(isVerificationResultListener);
        }
    }

    //金科接口回调  是否实名验证
    private IsVerificationResultListener isVerificationResultListener = new IsVerificationResultListener() {
        // The raw JSON string is parsed in parseUsercenterJson, which then calls initData.
        @Override
        public void onSuccess(String s) {
            Log.d(TAG + "后台返回", s);
            parseUsercenterJson(s);
        }

        @Override
        public void onFail(String s, int i) {
            Log.d(TAG, "onFail: " + s + " " + i);
            initData();
        }
    };

    /**
     * Reads code, verified, age and the first entry of total_minute_limit_array, and writes them
     * through one editor applied just before initData. If a JSONException is thrown, that editor
     * is never applied, and day and visitorTime keep their old values.
     */
    private void parseUsercenterJson(String s){
        try {
            int age = 0;
            // These defaults of 2 days and 60 minutes are assigned to day and visitorTime even
            // when the response lacks the limit fields.
            int limit_day = 2;
            int limit_minutes = 60;
            SharedPreferences sp = getSP();
            SharedPreferences.Editor edit = sp.edit();
            JSONObject jsonObject = new JSONObject(s);
            boolean verifyResult = false ;
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (jsonObject.has("verified")) {
                    verifyResult = jsonObject.getBoolean("verified");
                    // verify is stored only on code 0 with verified true; it is never written
                    // false here, so an earlier true stays.
                    if (code == 0 && verifyResult) {
                        edit.putBoolean("verify", true);
                    }
                }
            }
            if (jsonObject.has("age")) {
                age = jsonObject.getInt("age");
                edit.putInt("age", age);
            }
            // Limits are read only when age is below 18, which includes responses without an age,
            // where age stays 0.
            if (age < 18){
                if (jsonObject.has("total_minute_limit_array")){
                    JSONArray total_minute_limit_array = jsonObject.getJSONArray("total_minute_limit_array");
                    if (total_minute_limit_array != null && total_minute_limit_array.length() > 0){
                        JSONObject jsonObject1 = (JSONObject) total_minute_limit_array.get(0);
                        if (jsonObject1 != null && jsonObject1.has("stat_period_day")){
                            limit_day = jsonObject1.getInt("stat_period_day");
                            edit.putInt("limit_day",limit_day);
                            Log.d(TAG, "下发访客限制天数:   " + limit_day);
                        }
                        if (jsonObject1 != null && jsonObject1.has("total_minute_limit")){
                            limit_minutes = jsonObject1.getInt("total_minute_limit");
                            edit.putInt("limit_minutes",limit_minutes);
                            Log.d(TAG, "下发访客限制分钟数:   " + limit_minutes);
                        }
                    }
                }
            }
            if (verifyResult) { //后台已实名
                // Age exactly 18 matches neither branch and leaves the flags unchanged; initData
                // later sets isAdults from the stored age.
                if (age > 18) {
                    setData(false,true);
                }else if (age < 18){
                    setData(false,false);
                }
                edit.putBoolean("visitorHasGameTime",false);
                int startTimes = sp.getInt("startTimes", 0);
                // A value of 1 means init has run only once, so the toast appears on the first
                // launch only.
                if (startTimes == 1){ //第一次进入游戏界面
                    Toast.makeText(mActivity,toast_already_verify,Toast.LENGTH_LONG).show();
                }
            }
            // Applied before initData so the queries and prompts see the new values.
            edit.apply();
            day = limit_day;
            visitorTime = limit_minutes;
            Log.d(TAG, "金科后台是否实名 " + verifyResult);
            Log.d(TAG, "访客限制时间： " + day + " 天 " + visitorTime + " 分钟  " + "认证用户游戏时间： " + childTime + " 分钟");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so time counting starts whatever the check returned.
        // A failed check reaches initData through onFail.
        initData();
    }

    /**
     * Parses yyyy-MM-dd, subtracts (day - 1) whole days in milliseconds, and reformats as
     * yyyyMMdd. With day = 2 the result is one day earlier. It returns "" if parsing fails.
     */
    private String transformData(String date){
        String currentTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd", Locale.CHINESE);
        try {
            Date date1 = formatter.parse(date);
            long time = date1.getTime() - (day - 1) * 24L * 1000 * 3600 ;
            Date date2 = new Date(time);
            String format = formatter.format(date2);
            Log.d(TAG, "查询服务端下发的前几天时间:  " + format);
            String[] strings = format.split("-");
            String currentyear = strings[0];
            String currentmoth = strings[1];
            String currentday = strings[2];
            currentTime = currentyear + currentmoth + currentday ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentTime ;
    }

    public ChannelVerifyInterface getChannelVerifyInterface() {
        return channelVerifyInterface;
    }

    public void setChannelVerifyInterface(ChannelVerifyInterface channelVerifyInterface) {
        this.channelVerifyInterface = channelVerifyInterface;
    }

    /**
     * A callback type that this class only stores and returns.
     */
    public interface ChannelVerifyInterface{
        void channelVerify();
    }

    private VerificationResultListener verificationResultListener = new VerificationResultListener() {
        @Override
        public void onSuccess(String s) {
            // Handles the result of the verification screen: code 0 stores verify, age and gender
            // are stored when present, and an age above 18 marks an adult, so age 18 is treated as
            // a minor here.
            Log.d(TAG, "实名验证成功:  " + s);
            try {
                int age = 0;
                SharedPreferences sp = getSP();
                SharedPreferences.Editor edit = sp.edit();
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("code")) {
                    int verify = jsonObject.getInt("code");
                    if (verify == 0) {
                        edit.putBoolean("verify", true);
                    }
                }
                if (jsonObject.has("age")) {
                    age = jsonObject.getInt("age");
                    edit.putInt("age", age);
                }
                if (jsonObject.has("gender")) {
                    int gender = jsonObject.getInt("gender");
                    edit.putInt("gender", gender);
                }
                if (age > 18) { //表示通过实名认证 再进入游戏
                    setData(false,true);
                }else {
                    setData(false,false);
                }
                // Clearing the visitor flag lifts the visitor block before the success screen
                // offers to enter the game.
                edit.putBoolean("visitorHasGameTime",false);
                edit.apply();
                startActivity(tips_name,tips_content_success,true,tips_button_entergame);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFail(String s, int i) {
            // On failure the user is treated as a visitor, and the prompt reopens only when
            // TipsActivity.mTitle equals tips_login.
            Log.d(TAG, "验证失败:  " + s + "  " + i);
            setData(true,false);
            if (TipsActivity.mTitle.equals(tips_login)){ //只有当前是防沉迷提示时才再次弹窗
                startActivity(tips_login,tips_login_content,true,tips_name);
            }
        }
    };


    /**
     * Stores a channel-supplied verification: verify is always set true, and ages of 18 or more
     * count as adult.
     */
    public void saveVeriftStateAndAge(int age) {
        Log.d(TAG, "oppo回调: " + age);
        if (age >= 18){ //表示通过实名认证 再进入游戏
            setData(false,true);
        }else {
            setData(false,false);
        }
        SharedPreferences.Editor edit = getSP().edit();
        edit.putInt("age",age);
        edit.putBoolean("verify",true);
        edit.apply();
    }

    public void showAgainTipsActivity() {
        // Reopens the visitor prompt only when TipsActivity.mTitle equals tips_login.
        if (TipsActivity.mTitle.equals(tips_login)) {
            startActivity(tips_login, tips_login_content, true, tips_name);
        }
    }

    public void onResume(){
        // Marks the start of the interval that onPause or onGameTimeEnd will save.
        startTime = System.currentTimeMillis();
    }

    public void onPause(){
        // For excluded channels no play time is recorded at all.
        if (isGoJinkeVertfyControl()) { //走金科后台实名验证
            onGameTimeEnd();
        }
    }

    /**
     * Returns true for every channel not in channelVerifyList, including a null channel.
     */
    private boolean isGoJinkeVertfyControl(){
        boolean isGoJinkeVert = true; //true表示走金科后台实名验证控制
        if (channelVerifyList.contains(channel)){ //vivo、uc、wandoujia 渠道不走金科后台实名验证
            isGoJinkeVert = false;
        }
        return isGoJinkeVert ;
    }

}
