/*
 * Holds constants shared by other code: the absolute path of a poster image file in a DownLoad
 * folder, and a set of image category names.
 */
package com.sylarix.nanniwan.api;

import com.sylarix.nanniwan.utils.FileUtil;

/**
 * 存放一些常量(文件地址等)
 *
 */

public interface FileConstants {
    /**
     * Computed once by FileUtil.getFile, when the interface is first initialized, and fixed for
     * the rest of the process.
     */
    String posterImagePath = FileUtil.getFile("DownLoad", "posterimg.jpg")
            .getAbsolutePath();


    /**
     * These fields are public static but not final, so any code may reassign them at runtime.
     */
    class ImageCategories {
        public static String buyCategory = "buy";
        public static String supplyCategory = "supply";
        public static String buyofferCategory = "buyoffer";
        public static String avatarCategory = "avatar";
        public static String expertCategory = "expert";
        public static String productCategory = "product";
        public static String editorCategory = "www_kindeditor";
        public static String shopCategory = "shop";
        public static String agroCategory = "agro";
        public static String commentsCategory = "comments";
    }
}
