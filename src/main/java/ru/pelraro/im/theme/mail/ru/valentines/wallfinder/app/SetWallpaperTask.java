/*
 * Sets a drawable as the system wallpaper off the main thread while an indeterminate progress
 * dialog is shown. onPreExecute creates the dialog and doInBackground calls Utils.setWallpaper.
 * onPostExecute dismisses the dialog, shows a done or failed toast and, on success, returns to the
 * home screen.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.Toast;

import ru.pelraro.im.theme.mail.ru.valentines.R;

final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {

    final Context context;
    final BitmapDrawable drawable;
    private ProgressDialog progressDialog;

    SetWallpaperTask(Context context, BitmapDrawable drawable) {
      this.context = context;
      this.drawable = drawable;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      return setWallpaperInBackground(params);
    }

    protected Boolean setWallpaperInBackground(Void... params) {
      return Utils.setWallpaper(drawable);
    }

    @Override
    protected void onPostExecute(Boolean result) {
      this.showResult(result);
    }

    /**
     * Relies on the dialog made in onPreExecute; starting the task through execute runs that
     * callback first.
     */
    protected void showResult(Boolean result) {
      progressDialog.dismiss();
      Toast
          .makeText(App.getInstance(), result ? R.string.progress_done
              : R.string.progress_failed, Toast.LENGTH_SHORT)
          .show();
      if (result) {
        Utils.goHome();
      }
    }

    @Override
    protected void onPreExecute() {
      progressDialog =
          ProgressDialog.show(context, App.getInstance().getString(R.string.progress_title),
              App.getInstance().getString(R.string.progress_message), true);
    }

}
