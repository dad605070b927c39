package com.veldazo.system.utils;

interface IsdcardRemoteCallback {
    void onDoing(long size);
    void onFinished(boolean success);
}
