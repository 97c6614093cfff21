/*
 * Pages through a remote pin feed and stores each pin as a Photo row. It runs as an AsyncTask:
 * doInBackground calls loadNewPhotos, which fetches page after page through loadData. It starts at
 * the page number saved under "pin_index", inserts photos into DBHelper as it parses them, and
 * saves the page number after each page. Paging stops at the first page loadData cannot fetch or
 * parse. Afterwards onPostExecute notifies DataFetchObservable and then the Listener on the main
 * thread, so the listener must be non-null.
 */
package com.alredex.sao.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.db.DBHelper;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.observables.DataFetchObservable;
import com.alredex.sao.wallpaper.protect.Protector;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhotoTask extends AsyncTask<Void,Void,Void> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private Listener mListener;

    public UpdatePhotoTask(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Called on the main thread once a fetch run has finished, whether or not any page succeeded.
     */
    public interface Listener {
        void OnFetchDataSuccess();
    }


    /**
     * Formats a millisecond count as HH:mm:ss, or as mm:ss when under an hour, with hours wrapping
     * at 24. Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, so "01:02:05"; 65,000 ms gives
     * "01:05".
     */
    private String convertMillieToHMmSs(long millie){
        long seconds = millie / 1000;
        seconds = seconds % 60;

        long minutes = millie / (1000 * 60);
        minutes = minutes % 60;

        long hours = millie / (1000 * 60 * 60);
        hours = hours % 24;

        String time = "";

        if(hours > 0){
            time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }else{
            time = String.format("%02d:%02d", minutes, seconds);
        }

        return time;
    }

    private ArrayList<Photo> loadNewPhotos(){
        ArrayList<Photo> photoList = new ArrayList<>();
        try{
            String url;
            JSONObject jsonObject;
            JSONArray jsonArray;

            // Resumes from the saved page, or from 1 when nothing is saved yet.
            int index = SharedPreferenceUtil.getInstance().getInt("pin_index", 1);

            do {
                LogDebug.i(TAG, "index " + index);

                url = Protector.getInstance().decrypt(mContext.getString(R.string.update_url)) + index + "/pins/";
                LogDebug.d(TAG, "url: " + url);

                jsonObject = loadData(url);

                if(jsonObject != null){
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("pins");
                    LogDebug.i(TAG, "pins size: " + jsonArray.length());


                    String createT;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String imgRaw = jsonArray.getJSONObject(i).getJSONObject("images").getJSONObject("564x").getString("url");
                        // The 564x URL is the source for both sizes: its size segment becomes
                        // 1200x for the full image and 640x for the thumbnail.
                        String imgFull = imgRaw.replace("564x", "1200x");
                        String imgThumb = imgRaw.replace("564x", "640x");
                        createT = jsonArray.getJSONObject(i).getString("description");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // The description is used as the created date only when it parses as
                            // yyyy-MM-dd; otherwise today's date in that format is stored instead.
                            simpleDateFormat.parse(createT);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            createT = simpleDateFormat.format(new Date());
                        }

                        Photo photo = new Photo();
                        photo.setPath(imgFull)
                                .setThumbnail(imgThumb)
                                .setCreated(createT);
                        DBHelper.getInstance().insertPhoto(photo);
                        LogDebug.i(TAG, imgThumb);
                    }
                }
                index++;
                // Stores the page just fetched, not the next one: after fetching page 5, index is
                // 6 and 5 is saved. A run that ends on a failing page 5 therefore starts at 5 next
                // time. A JSONException part-way through a page leaves the previous page saved.
                SharedPreferenceUtil.getInstance().putInt("pin_index", index-1);
            } while (jsonObject != null);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return photoList;
    }

    /**
     * Fetches the URL synchronously with OkHttp and parses the body as a JSON object, so it must
     * run off the main thread. It returns null on a network or parse error, and that null is what
     * ends the paging loop.
     */
    public JSONObject loadData(String url){
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            JSONObject json = new JSONObject(response.body().string());
            return json;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Void doInBackground(Void... voids) {

        // loadNewPhotos already inserts each photo into the database as it parses it.
        ArrayList<Photo> list = loadNewPhotos();
        for (Photo photo :
                list) {
            DBHelper.getInstance().insertPhoto(photo);
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Observers are told before the listener callback runs.
        DataFetchObservable.getInstance().notifyDatasetChanged();
        mListener.OnFetchDataSuccess();
    }
}
