package com.veldazo.system.utils;

import com.veldazo.system.utils.IsdcardRemoteCallback;

interface IsdcardRemoteService {
    int copyfile(String from, String todir);
    void setCallback(IsdcardRemoteCallback cb);
    int deletefile(String path);
}
