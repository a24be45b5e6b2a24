package com.sylarix.nanniwan.im.imutil;

import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.utils.PreferenceHelper;

public class ConversationUtil {

    /**
     * 用户信息保存到本地
     */
    public static void saveTimMsg(String chatid, String userName, String userHead){
        saveTimMsg(chatid,userName,userHead,"");
    }

    public static void saveTimMsg(String chatid, String userName, String userHead, String content){
        // Stored in the "tim_conversation" store under chatid as "name|head|content". A '|' inside
        // any field makes the value unparseable later.
        PreferenceHelper.write(BaseApplication.getContext(),"tim_conversation",chatid,userName+"|"+userHead+"|"+content);
    }

    /**
     * 解析本地保存的用户信息字符串
     */
    public static String[] getTimMsg(String key){
        //userName userHead imContent
        String[] data = new String[3];
        // The argument is the stored value itself, not a lookup key. The limit -1 keeps trailing
        // empty parts, so "name|head|" still yields three parts.
        String value = key;
        String[] strs = value.split("\\|", -1);
        if(strs.length==3){
            data[0] = StringUtil.isEmpty(strs[0])?"":strs[0];
            data[1] = StringUtil.isEmpty(strs[1])?"":strs[1];
            data[2] = StringUtil.isEmpty(strs[2])?"":strs[2];
        }else {
            data[0] = "";
            data[1] = "";
            data[2] = "";
        }
        return data;
    }

}
