/*
 * Builds one explicit Intent per instance. The putExtra and put* methods add extras and return the
 * same object, so calls can be chained; a start, jump or jumpForResult call then sets the target
 * class and launches it. Every alias ends in the putExtra overloads or the two start methods, so
 * the aliases all behave the same.
 */
package com.dorvania.android.phone.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 页面跳转：先 putXxx 放参数，再 start/jump 打开目标页面。每次 getInstance/create 都是新的一次跳转
 */
public class ActivityJumper {

    /**
     * Every put call fills this Intent. A start call does not clear it, so starting twice from one
     * jumper sends the same extras again.
     */
    private final Intent intent = new Intent();

    private ActivityJumper() {
    }

    public static ActivityJumper create() {
        return new ActivityJumper();
    }

    /**
     * Not a singleton: each call returns a new jumper with an empty Intent, exactly as create
     * does.
     */
    public static ActivityJumper getInstance() {
        return create();
    }

    public ActivityJumper putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * A String argument picks this overload over the Serializable one, because String is the more
     * specific type.
     */
    public ActivityJumper putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper putExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper putIntExtra(String key, int value) {
        return putExtra(key, value);
    }

    public ActivityJumper putInt(String key, int value) {
        return putExtra(key, value);
    }

    public ActivityJumper putStringExtra(String key, String value) {
        return putExtra(key, value);
    }

    public ActivityJumper putString(String key, String value) {
        return putExtra(key, value);
    }

    public void start(Activity activity, Class<?> target) {
        intent.setClass(activity, target);
        activity.startActivity(intent);
    }

    /**
     * The package for the explicit Intent comes from getActivity(), so the fragment must be
     * attached when this runs. The launch itself goes through the fragment.
     */
    public void start(Fragment fragment, Class<?> target) {
        intent.setClass(fragment.getActivity(), target);
        fragment.startActivity(intent);
    }

    public void startFromFragment(Fragment fragment, Class<?> target) {
        start(fragment, target);
    }

    public void openActivity(Activity activity, Class<?> target) {
        start(activity, target);
    }

    public void jump(Activity activity, Class<?> target) {
        start(activity, target);
    }

    public void jumpTo(Activity activity, Class<?> target) {
        start(activity, target);
    }

    /**
     * The requestCode comes back with the result in the activity's onActivityResult.
     */
    public void jumpForResult(Activity activity, Class<?> target, int requestCode) {
        intent.setClass(activity, target);
        activity.startActivityForResult(intent, requestCode);
    }
}
