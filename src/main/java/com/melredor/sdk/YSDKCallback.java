/*
 * Receives login, wake-up, relation, payment and crash callbacks from the YSDK library and turns
 * them into calls on the MLSDK and YSDK singletons. Login results drive the static YSDK.LoginSuc
 * flag: success continues the login, and failures clear the flag and call logout(1), some also
 * showing a tip, toast or permission request. Payment results become onResult codes 10 for success
 * and 11 for failure, and a successful payment also requests the server charge. Wake-up results
 * either prompt for an account switch or log the SDK out.
 */
package com.melredor.sdk;

import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback implements UserListener,   BuglyListener,   PayListener
{

    private YSDK ysdk;


    public YSDKCallback()
    {
        Log.e("MLSDK", "YSDKCallback().....");
    }

    /**
     * A ret.ret of 0 sends the outcome through payState: state 0 reports success and then requests
     * the charge, state 2 reports failure with the message, and any other state produces no
     * callback.
     */
    public void OnPayNotify(PayRet ret)
    {
        Log.e("MLSDK", "YSDKCallback!OnPayNotify ret.ret=" + ret.ret);
        if (ret.ret == 0)
        {
            Log.e("MLSDK", "YSDKCallback!ret.payState=" + ret.payState);
            switch (ret.payState)
            {
                case 0:
                    MLSDK.getInstance().onResult(10, "pay sucess");

                    Log.e("MLSDK" , "pay success. now to req charge to u8server");

                    YSDK.getInstance().chargeWhenPaySuccess();
                    break;
                case 2:
                    MLSDK.getInstance().onResult(11, "pay failed:" + ret.msg);
                    break;
            }
        }
        else
        {
            Log.e("MLSDK", "YSDKCallback!OnPayNotify ret.flag=" + ret.flag);
            // Flag 3100 logs the user out instead of reporting a payment result, 4001 is ignored,
            // and 4002 and every other flag report code 11 with the full ret text.
            switch (ret.flag)
            {
                case 3100:
                    MLSDK.getInstance().onLogout();
                    break;
                case 4002:
                    MLSDK.getInstance().onResult(11, "支付失败，参数错误" + ret.toString());
                    break;
                case 4001:
                    break;
                default:
                    MLSDK.getInstance().onResult(11, "支付异常" + ret.toString());
            }
        }
    }

    /**
     * Both crash hooks return null, supplying no extra data or message.
     */
    public byte[] OnCrashExtDataNotify()
    {
        return null;
    }

    public String OnCrashExtMessageNotify()
    {
        return null;
    }

    /**
     * Only flag 0 sets LoginSuc to true and continues through letUserLogin; every other code,
     * listed or not, clears LoginSuc and calls logout(1).
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret)
    {
        Log.e("YSDK USDK YSDKCallback OnLoginNotify", "login ===== " + ret.flag);
        switch (ret.flag)
        {
            case 1001:
                Log.e("YSDKCallback", "用户取消授权，请重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 1002:
                Log.e("YSDKCallback", "QQ登录失败，请重试");
                // Codes 1002 and 2004 also show a tip and, when the SDK has a current activity,
                // request READ_PHONE_STATE before logging out.
                YSDK.getInstance().showTip("登录失败,请打开读取本机识别码权限后重试");
                if (MLSDK.getInstance().getContext() != null)
                {
                    YSDK.getInstance().askPermission(MLSDK.getInstance().getContext(), new String[]{"android.permission.READ_PHONE_STATE"});
                }
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 1003:
                Log.e("YSDKCallback", "QQ登录异常，请重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 1004:
                // When the QQ (1004) or WeChat (2000) client is missing, the user is told with a
                // short toast as well as a log line.
                Toast.makeText(MLSDK.getInstance().getContext(), "手机未安装QQ客户端，请安装后重试", Toast.LENGTH_SHORT).show();
                Log.e("YSDKCallback", "手机未安装手Q，请安装后重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 1005:
                Log.e("YSDKCallback", "手机手Q版本太低，请升级后重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 2000:
                Toast.makeText(MLSDK.getInstance().getContext(), "手机未安装微信客户端，请安装后重试", Toast.LENGTH_SHORT).show();
                YSDK.LoginSuc = false;
                Log.e("YSDKCallback", "手机未安装微信，请安装后重试");
                YSDK.getInstance().logout(1);
                break;
            case 2001:
                Log.e("YSDKCallback", "手机微信版本太低，请升级后重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 2002:
                Log.e("YSDKCallback", "用户拒绝了授权，请重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 2003:
                Log.e("YSDKCallback", "用户拒绝了授权，请重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 2004:
                Log.e("YSDKCallback", "微信登录失败，请重试");
                YSDK.getInstance().showTip("登录失败,请打开读取本机识别码权限后重试");
                if (MLSDK.getInstance().getContext() != null)
                {
                    YSDK.getInstance().askPermission(MLSDK.getInstance().getContext(), new String[]{"android.permission.READ_PHONE_STATE"});
                }
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 0:
                YSDK.LoginSuc = true;
                YSDK.getInstance().letUserLogin();
                break;
            case 3101:
                Log.e("YSDKCallback", "您的账号没有进行实名认证，请实名认证后重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            case 3100:
                Log.e("YSDKCallback", "您尚未登录或者之前的登录已过期，请重试");
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
                break;
            default:
                YSDK.LoginSuc = false;
                YSDK.getInstance().logout(1);
        }
    }

    /**
     * Builds a newline-separated text report of the flag, message and platform plus the first
     * person's profile fields, or a fixed note when the person list is null or empty, and passes
     * it to YSDK.sendResult.
     */
    public void OnRelationNotify( UserRelationRet relationRet)
    {
        String result = "";
        result = result + "flag:" + relationRet.flag + "\n";
        result = result + "msg:" + relationRet.msg + "\n";
        result = result + "platform:" + relationRet.platform + "\n";
        if ((relationRet.persons != null) &&
                (relationRet.persons.size() > 0))
        {
            // Only the first person is reported; any further entries are ignored.
            PersonInfo personInfo = relationRet.persons.firstElement();
            String nickName = "nick_name: " + personInfo.nickName + "\n";
            String openId = "open_id: " + personInfo.openId + "\n";
            String userId = "userId: " + personInfo.userId + "\n";
            String gender = "gender: " + personInfo.gender + "\n";
            String pictureSmall = "picture_small: " + personInfo.pictureSmall + "\n";
            String pictureMiddle = "picture_middle: " + personInfo.pictureMiddle + "\n";
            String pictureLarge = "picture_large: " + personInfo.pictureLarge + "\n";
            String province = "provice: " + personInfo.province + "\n";
            String city = "city: " + personInfo.city + "\n";
            String country = "country: " + personInfo.country + "\n";
            result = result + "UserInfoResponse json: \n" + nickName + openId + userId + gender + pictureSmall + pictureMiddle + pictureLarge + province + city + country;
        }
        else
        {
            result = result + "relationRet.persons is bad";
        }
        // the field is never assigned elsewhere, so resolve the singleton on first use
        if (this.ysdk == null)
        {
            this.ysdk = YSDK.getInstance();
        }
        this.ysdk.sendResult(result);
    }

    /**
     * Flag 3302 returns without any action, 3303 shows the different-account prompt, and 3301 and
     * every other flag log the SDK out.
     */
    public void OnWakeupNotify(WakeupRet ret)
    {
        Log.e("YSDK USDK YSDKCallback", "login ===== " + ret.flag);
        if (3302 == ret.flag)
        {
            return;
        }
        if (ret.flag == 3303)
        {
            Log.d("YSDK", "diff account");
            YSDK.getInstance().showDiffLogin();
        }
        else if (ret.flag == 3301)
        {
            Log.d("YSDK", "need login");
            MLSDK.getInstance().onLogout();
        }
        else
        {
            Log.d("YSDK", "logout");
            MLSDK.getInstance().onLogout();
        }
    }
}
