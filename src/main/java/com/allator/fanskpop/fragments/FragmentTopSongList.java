/*
 * Shows the top-songs list inside ActivityMain. onActivityCreated sets up the host toolbar and a
 * vertical RecyclerView, then calls getTopSongList. getTopSongList reads DataSongs JSON cached in
 * preferences when it can, or fetches it through Retrofit and writes it back to that same cache
 * key. Both paths end in setSongListAdapter, which swaps in a filled adapter on the UI thread and
 * wires the play button. A spinner ProgressDialog is shown when loading starts and is dismissed on
 * success, on failure and in onDestroy.
 */
package com.allator.fanskpop.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allator.fanskpop.ActivityMain;
import com.allator.fanskpop.Pojo.DataSongs;
import com.allator.fanskpop.Pojo.Song;
import com.allator.fanskpop.R;
import com.allator.fanskpop.adapters.AdapterSongItem;
import com.allator.fanskpop.extras.Config;
import com.allator.fanskpop.rest.RestClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTopSongList extends Fragment {

    private RecyclerView mTopSongList;
    private Button mSongPlay;
    private ActivityMain mActivity;
    private View mRootView;
    private ArrayList<Song> mTopSongData = new ArrayList<>();
    private AdapterSongItem mAdapter;
    public ProgressDialog mProgressDialog;

    public static FragmentTopSongList newInstance() {
        return new FragmentTopSongList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container, nothing is inflated, and mActivity and mRootView stay unset
        // for the later lifecycle calls.
        if (container == null) {
            return null;
        }
        // Kept here because the toolbar, player, toast and dialog calls below all go through the
        // host activity.
        mActivity = (ActivityMain) getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_top_song_list, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Config.CURRENT_FRAGMENT is a static field, so this value is process-wide rather than
        // owned by this fragment.
        Config.CURRENT_FRAGMENT = Config.TOP_SONG_LIST;
        mActivity.setNavIconBack();
        mActivity.setBackgroundDefaultToolbar();
        mActivity.setTitleToolbar(getResources().getString(R.string.title_top_songs));
        mActivity.showAnimatedToolbar();
        mActivity.showFavoriteItem(Boolean.FALSE);

        mSongPlay = mRootView.findViewById(R.id.ib_top_song_play);

        mTopSongList = mRootView.findViewById(R.id.rv_top_song_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTopSongList.setLayoutManager(layoutManager);
        mTopSongList.setHasFixedSize(true);
        // An empty adapter is attached right away, so the list has an adapter before the data
        // arrives; setSongListAdapter later replaces it.
        mTopSongList.setAdapter(new AdapterSongItem());

        getTopSongList();
    }

    public void getTopSongList() {
        showProgressDialog();
        // The cache is used when the LIST_OTHERS_1 preference holds non-empty JSON and
        // Config.GetExpireList is false; otherwise the list is fetched from the network.
        if (!Config.getPreference().getString(Config.LIST_OTHERS_1).equals("") && !Config.GetExpireList) {
            String dataSongs = Config.getPreference().getString(Config.LIST_OTHERS_1);
            // The anonymous TypeToken subclass gives Gson the DataSongs type to parse the cached
            // string into.
            Type listType = new TypeToken<DataSongs>() {
            }.getType();
            DataSongs songData = new Gson().fromJson(dataSongs, listType);
            mTopSongData = songData.getResults();
            setSongListAdapter();
            dismissProgressDialog();
        } else {
            // enqueue runs the request asynchronously, so the dialog stays up until one of the
            // callbacks dismisses it.
            RestClient.getApiService().GetTopSongs().enqueue(new Callback<DataSongs>() {
                @Override
                public void onResponse(Call<DataSongs> call, Response<DataSongs> response) {

                    // isSuccessful is true only for status codes 200 to 299.
                    if (response.isSuccessful()) {
                        DataSongs data = response.body();
                        if (data != null) {
                            mTopSongData = data.getResults();
                            setSongListAdapter();
                        } else {
                            // A successful status with no body is handled like an HTTP error, and
                            // return skips the caching below.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Stores the response under the same key that getTopSongList reads, so the
                        // next load with GetExpireList false takes the cache path.
                        Config.getPreference().putString(Config.LIST_OTHERS_1, new Gson().toJson(data));
                        dismissProgressDialog();
                    } else {
                        // A non-2xx status, such as 404, becomes an IOException with message "HTTP
                        // 404"; onFailure shows only the generic toast.
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(Call<DataSongs> call, Throwable t) {
                    // Shows the error toast, empties the data list and closes the dialog; the
                    // adapter already on the RecyclerView is left as it is.
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.error_list_top), Toast.LENGTH_SHORT).show();
                    mTopSongData.clear();
                    dismissProgressDialog();
                }
            });
        }
    }

    private void setSongListAdapter() {
        // Adapter and listener changes must happen on the main thread; runOnUiThread runs the
        // Runnable at once if the caller is already on it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter = new AdapterSongItem(mTopSongData, mActivity);
                mTopSongList.setAdapter(mAdapter);

                // The click listener is set only when there is at least one song; a click hands
                // the whole list to the small player, starting at index 0.
                if (mTopSongData.size() > 0)
                    mSongPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mActivity.setSmallPlayer(mTopSongData, 0);
                        }
                    });

            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the fragment's window.
        mTopSongData.clear();
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first display.
        mActivity.FireBaseSendScreen();
    }

    private void showProgressDialog() {
        // The dialog is created once and reused; later loads only show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(mActivity.getResources().getString(R.string.loading));
        }
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // The isShowing check makes a repeated dismiss, for example on success and again in
        // onDestroy, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
