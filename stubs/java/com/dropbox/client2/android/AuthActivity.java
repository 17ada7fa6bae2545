/*
 * Ignores the launching intent, whose app key the Dropbox client's AuthActivity needs.
 */
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

import com.dropbox.client2.session.AccessTokenPair;

import java.util.UUID;

/**
 * Stands in for the Dropbox client's AuthActivity, declared in the app's manifest. It asks
 * nothing: it grants a new token pair and finishes at once, so the app's activity resumes and
 * finishes the sign-in.
 */
public class AuthActivity extends Activity
{
	static AccessTokenPair result;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		result = new AccessTokenPair(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		finish();
	}
}
