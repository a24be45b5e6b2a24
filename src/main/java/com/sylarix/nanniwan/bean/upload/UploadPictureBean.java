/*
 * Holds a list of upload results, each an UploadInfoBean with one url string. The setters store
 * references as given, without copying.
 */
package com.sylarix.nanniwan.bean.upload;

import java.util.List;

/**
 * Addresses of pictures just uploaded.
 */
public class UploadPictureBean {

    /**
     * Null until set or filled, so callers must check it before reading the first url.
     */
    private List<UploadInfoBean> upload_info;

    public List<UploadInfoBean> getUpload_info() {
        return upload_info;
    }

    public void setUpload_info(List<UploadInfoBean> upload_info) {
        this.upload_info = upload_info;
    }

    public static class UploadInfoBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
