package com.telmeno.core.adcore.web;

/**
 * The web page in style 1 (opened for {@code type == 1}, without toolbar and title).
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
