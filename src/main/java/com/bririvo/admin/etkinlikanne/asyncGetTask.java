/*
 * Fetches the text at the URL given to the constructor on a background thread, while a cancelable
 * ProgressDialog is shown. It removes a JSON wrapper from the text and hands the inner part to the
 * dataGeldiginde callback on the main thread. If the request fails, or the stripping throws, it
 * shows a dialog whose only button finishes the owning activity.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class asyncGetTask extends AsyncTask<String, Void, String> {

    String url ="";
    Activity act;
    ProgressDialog mDialog;
    public dataGeldiginde gelen;
    String yukleniyorMesaji = "Etkinlik Hazırlanıyor...";
    public void connectionMessage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage("Bağlantı sağlanamadı.Lütfen tekrar deneyin!")
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        act.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
    
    /**
     * Passing a null loading message keeps the default "Etkinlik Hazırlanıyor...". A null callback
     * makes a successful result be dropped silently.
     */
    asyncGetTask(Activity act, String url, String yukleniyorMesaji, dataGeldiginde gelen) {
        this.url = url;
        this.act = act;
        
        if (yukleniyorMesaji!=null)
            this.yukleniyorMesaji = yukleniyorMesaji;
        
        this.gelen=gelen;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(act);
        mDialog.setMessage(yukleniyorMesaji);
        mDialog.setTitle("Lütfen Bekleyin....");
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(true);
        mDialog.show();
    }

    protected String doInBackground(final String... args)
    {
        try
        {
            // The args given to execute are ignored; the request always uses the url field. Lines
            // are joined without separators, so "{\n\"result\":[1]\n}" is read as
            // "{\"result\":[1]}".
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputString;

            while ((inputString = bufferedReader.readLine()) != null)
                stringBuilder.append(inputString);
            bufferedReader.close();

            return stringBuilder.toString().trim();
        }

        catch (Exception e) { return null; }
    }

    protected void onPostExecute(String result)
    {
        try {
            mDialog.dismiss();
            if (result != null) {
                super.onPostExecute(result);
                // strip the "result": key and the surrounding braces
                result=result.replace("\"result\":", "");
                String r = result.substring(1);
                r=r.substring(0,r.length()-1);
                if (gelen!=null)
                    gelen.dataGeldi(r);
            }
            else
                connectionMessage();
        }
        catch (Exception e){ connectionMessage(); }
    }

    /**
     * Receives the stripped result text. It is only called when the request succeeded and the
     * stripping did not throw.
     */
    public interface dataGeldiginde{
        void dataGeldi(String result);
    }
}
