/*
 * Share texts and URL for an item; the QR code reuses the Avatar shape.
 */
package com.obtedor.videodownloader.treding2.item;

public class Share_info {
    Avatar share_qrcode_url;
    public String share_desc;
    public String share_title;
    public String share_title_myself;
    public String share_title_other;
    public String share_url;
    public String share_weibo_desc;
}
