/*
 * Adds big_filename, a public field that also has a getter.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class UploadFileResult extends BaseResultEntity {
    public String big_filename;

    public String getBig_filename() {
        return big_filename;
    }
}
