/*
 * BaseBean response whose data field lists UploadedFile entries.
 */
package com.app.common.bean;

import java.util.List;

public class FileUpLoadBean extends BaseBean {

    public List<UploadedFile> data;

}
