/*
 * Describes one file by its name, a size kept as a string, attachUrl, showAttachUrl and
 * fastdfsImageServer.
 */
package com.app.common.bean;

public class UploadedFile {
	public String fileName;
	public String attachUrl;
	public String showAttachUrl;
	public String fastdfsImageServer;
	public String size;


}
