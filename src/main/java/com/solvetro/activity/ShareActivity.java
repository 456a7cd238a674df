package com.solvetro.activity;

import com.solmetia.afinal.app.BaseActivity;

/**
 * 分享
 *
 */
public class ShareActivity extends BaseActivity {

}
