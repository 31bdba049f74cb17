package com.melredor.sdk.impl;

import com.melredor.sdk.MLUserAdapter;

/**
 * The user plugin used when the settings name none.
 */
public class MLSimpleDefaultUser extends MLUserAdapter {
}
