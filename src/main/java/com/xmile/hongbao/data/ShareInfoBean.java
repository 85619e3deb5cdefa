package com.xmile.hongbao.data;

/**
 * What the game asks to share (handed to ShareManager).
 */
public class ShareInfoBean {
}
