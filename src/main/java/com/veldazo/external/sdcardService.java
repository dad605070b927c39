/*
 * Runs a bound service that hands out its binder only for the IsdcardRemoteService action. Its
 * copyfile and deletefile calls each start a new background task and return at once, so the client
 * learns the outcome only through the callback it registered. Each task checks its paths, then
 * either copies a file or folder tree into a target directory or deletes a file or tree. It asks
 * the media scanner to rescan each path it writes or removes. The running byte count goes to the
 * callback's onDoing and the final result to onFinished, so setCallback should come before an
 * operation whose progress the client wants.
 */
package com.veldazo.external;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import com.veldazo.system.utils.IsdcardRemoteCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Work arrives only through the binder returned by onBind; onHandleIntent is empty, so start
 * intents carry no work.
 */
public class sdcardService extends IntentService{

    /**
     * Set from a binder thread and read on the main thread by every task. A later setCallback
     * replaces the earlier one, including for tasks already running.
     */
    private IsdcardRemoteCallback mCallback;

    public sdcardService() {
        super("sdcardService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Only a bind intent whose action equals the interface name gets the binder; any other
        // action receives null, so that bind yields no connection.
        if ("com.veldazo.system.utils.IsdcardRemoteService".equals(intent.getAction())) {
            return mBinderService;
        } else {
            return null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        // Returning true makes the system call onRebind, not onBind, when a client binds again
        // after all clients had unbound.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both file operations run asynchronously, so their int results only say that the task was
     * started.
     */
    private final RemoteService mBinderService = new RemoteService() {
        @Override
        public int copyfile(String from, String todir) throws RemoteException {
            // A fresh task per call is needed because an AsyncTask instance can be executed only
            // once.
            CopyToExternalTask ctask = new CopyToExternalTask();
            ctask.setPath(from, todir);
            ctask.execute("copy");
            // 0 means "started", not "succeeded"; failure is reported later as onFinished(false).
            return 0;
        }

        @Override
        public int deletefile(String path) throws RemoteException {
            CopyToExternalTask ctask = new CopyToExternalTask();
            // For deletion the target path travels in mTo and mFrom stays null, matching the "del"
            // check, which requires only mTo.
            ctask.setPath(null, path);
            ctask.execute("del");

            return 0;
        }

        @Override
        public void setCallback(IsdcardRemoteCallback callback) throws RemoteException {
            mCallback = callback;
        }
    };


    /**
     * Context handed to the media scanner calls made from the background thread.
     */
    private Context mContext = this;

    /**
     * Takes one parameter, the task name "copy" or "del". Progress is the cumulative byte count.
     * The result is a byte count for a copy, 1 for a delete, or -1 on failure.
     */
    private class CopyToExternalTask extends AsyncTask<String, Long, Long> {

        private String mFrom = null;
        private String mTo = null;
        /**
         * Accumulates across all recursive copyToDirectory calls, so a folder copy reports one
         * running total for the whole tree.
         */
        private long mTotalSize = 0;

        @Override
        protected Long doInBackground(String... params) {
            String todir = null;
            String taskname = params[0];

            // A task name other than "copy" or "del" passes these checks, matches no branch below
            // and ends with a result of 0.
            if("copy".equals(taskname)){
                if(mFrom == null || mTo == null) {
                    return (long)-1;
                }
            } else if("del".equals(taskname)) {
                if(mTo == null)
                    return (long)-1;
            }

            //resolve the target directory
            if("copy".equals(taskname)) {
                File from = new File(mFrom);
                File to = new File(mTo);

                // The source must exist as a file or directory. The target directory is created
                // with any missing parents, and creation failure ends the task with -1.
                if(from.isDirectory() || from.isFile()){
                    todir = mTo;

                    //try to create the directory if it is not exist
                    if(!to.isDirectory()) {
                        if(!to.mkdirs()){
                            return (long)-1;
                        }
                    }
                } else {
                    return (long)-1;
                }
            } else if("del".equals(taskname)){
                todir = mTo;

                File to = new File(todir);
                if(!to.exists())
                    return (long)-1;
            }

            // Stream errors during the copy become -1, which the callback sees as
            // onFinished(false).
            try {
                if("copy".equals(taskname)){
                    return copyToDirectory(mFrom, todir);
                } else if("del".equals(taskname)) {
                    return deleteFile(todir, true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return (long)-1;
            } catch (IOException e) {
                e.printStackTrace();
                return (long)-1;
            }

            // Reached only for task names other than "copy" and "del".
            return (long)0;
        }

        /**
         * copy the file or folder(all subfiles and folders) to the specific directory
         * @return non-negative except error occurs
         */
        private long copyToDirectory(String oldfile, String newfile_path) throws FileNotFoundException, IOException {
            File old_file = new File(oldfile);
            File target_dir = new File(newfile_path);

            // Each read moves at most 256 bytes, so progress is published once per such chunk.
            byte[] buffer = new byte[256];
            int len;

            // Handles three cases: file into a writable directory, directory into a writable
            // directory (recursively), and anything else as -1.
            if(old_file.isFile() && target_dir.isDirectory() && target_dir.canWrite()) {
                //old_file is a file, and target_dir is a directory,
                //copy the file to the target dir
                String file_name = oldfile.substring(oldfile.lastIndexOf("/"),
                        oldfile.length());

                // file_name keeps the leading slash from lastIndexOf, so "/sdcard/a.jpg" copied
                // into "/mnt/ext" becomes "/mnt/ext/a.jpg". An existing file with that name is
                // overwritten.
                File cp_file = new File(newfile_path + file_name);
                try (BufferedOutputStream bos
                        = new BufferedOutputStream(new FileOutputStream(cp_file));
                     BufferedInputStream bis
                        = new BufferedInputStream(new FileInputStream(old_file))) {

                    //cp file to the target_dir
                    while((len = bis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, len);

                        //write process callback step
                        mTotalSize += len;
                        // The value is the cumulative total, not the chunk size. A 600-byte file
                        // publishes 256, 512 and then 600, and further files in a tree continue
                        // from there.
                        publishProgress(Long.valueOf(mTotalSize));
                    }
                    bos.flush();
                }

                //scan the file for gallery and other apps
                String afile = old_file.getAbsolutePath();
                // Rebuilds the destination path from the absolute paths so that the scanner gets a
                // full path to the new copy.
                String cfile = target_dir.getAbsolutePath() + afile.substring(afile.lastIndexOf("/"), afile.length());

                String[] scanfiles = new String[1];
                scanfiles[0] = cfile;

                // The scan is asynchronous and its completion is ignored, so the task result does
                // not wait on it.
                MediaScannerConnection.scanFile(mContext,
                        scanfiles,
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

            } else if(old_file.isDirectory() && target_dir.isDirectory() && target_dir.canWrite()) {
                // list() returns null when the directory cannot be read, which ends this branch
                // with -1.
                String subfiles[] = old_file.list();
                if(subfiles == null)
                    return -1;

                String subdir = newfile_path + oldfile.substring(oldfile.lastIndexOf("/"),
                        oldfile.length());
                int length = subfiles.length;
                File subdir_file = new File(subdir);
                // A single mkdir is enough because target_dir is already known to be a directory.
                // An existing subdirectory is reused.
                if(!subdir_file.isDirectory() && !subdir_file.mkdir())
                    return -1;

                // Child results are not checked. A child that fails does not stop its siblings,
                // and the return value is still the running mTotalSize.
                for (int i = 0; i < length; i++) {
                    copyToDirectory(oldfile + "/" + subfiles[i], subdir);
                }
            } else {
                // Covers a source that is neither file nor directory, a missing target directory,
                // or a target that cannot be written.
                return -1;
            }

            //real size may be bigger(with folder), however, it is good
            return mTotalSize;
        }

        //recursive file deletion
        private long deleteFile(String file, boolean cond) {

            // Returns 1 when the given path itself was deleted and -1 otherwise. cond is only
            // passed down the recursion.
            File f = new File(file);

            if (f.isFile() && f.canWrite()) {
                //if f is a file, just del it
                String dfile = f.getAbsolutePath();

                String[] scanfiles = new String[1];
                scanfiles[0] = dfile;

                // The scan follows the delete so the media store can drop its entry for the
                // now-missing path.
                f.delete();
                MediaScannerConnection.scanFile(mContext,
                        scanfiles,
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

                return (long)1;

            } else if (f.isDirectory() && f.canRead()) {
                // fs is null when the directory cannot be listed. Neither inner branch then runs,
                // and the code falls through to the final folder delete below.
                String fs[] = f.list();

                // An empty directory is deleted and reported as 1 without looking at the return
                // value of delete.
                if ( (fs != null && fs.length == 0) ) {
                    //f is an empty directory, just del it

                    String dfile = f.getAbsolutePath();

                    String[] scanfiles = new String[1];
                    scanfiles[0] = dfile;

                    f.delete();
                    MediaScannerConnection.scanFile(mContext,
                            scanfiles,
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                    return (long)1;

                } else if (fs != null && fs.length > 0) {
                    //has sub-files
                    for (int i = 0; i < fs.length; i++) {
                        //list all current files, include folder and file
                        File subfile = new File(f.getAbsolutePath() + "/" + fs[i]);
                        // Subdirectories recurse and plain files are deleted directly. The
                        // per-child results are ignored; only the folder deletion below decides
                        // the result.
                        if (subfile.isDirectory()) {
                            //if there is sub-dir, explore it
                            deleteFile(subfile.getAbsolutePath(), cond);
                        } else if(subfile.isFile()){
                            //if there is a file, just delete

                            String dfile = subfile.getAbsolutePath();
                            String[] scanfiles = new String[1];
                            scanfiles[0] = dfile;

                            subfile.delete();
                            MediaScannerConnection.scanFile(mContext,
                                    scanfiles,
                                    null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                        }
                    }
                }

                //out of for cycle, delete the folder
                if (f.exists()) {

                    String dfile = f.getAbsolutePath();
                    String[] scanfiles = new String[1];
                    scanfiles[0] = dfile;

                    // Deleting a directory fails while it still holds entries, so any child left
                    // behind makes this return -1.
                    boolean deleted = f.delete();
                    MediaScannerConnection.scanFile(mContext,
                            scanfiles,
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                    return deleted ? (long)1 : (long)-1;
                }
            }

            // Reached for a missing path, a file that cannot be written, or a directory that
            // cannot be read.
            return (long)-1;
        }

        /**
         * Must be called before execute, because doInBackground reads these fields on the worker
         * thread.
         */
        public void setPath(String from, String to){
            mFrom = from;
            mTo = to;
        }

        @Override
        protected void onProgressUpdate(Long... values) {

            // Without a registered callback, progress values are dropped.
            if(mCallback != null) {
                try {
                    //publish the status
                    mCallback.onDoing(values[0].longValue());
                } catch (RemoteException e) {
                    // A RemoteException, such as from a client process that has died, is only
                    // logged, and the copy or delete keeps running.
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Long aLong) {
            // Any non-negative result counts as success. For example, copying a zero-byte file
            // returns 0 and reports onFinished(true).
            if(mCallback != null) {
                try {
                    //this long is the result that mapped back of doInBackground's return
                    mCallback.onFinished(aLong >= 0);
                    mTotalSize = 0;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
