/*
 * "我的下载" of the listening centre: the audio tracks the download service has saved, newest
 * last, read from the download store, with a first row that opens the running download queue
 * (DownActivity). Tapping a saved track plays the saved file, with the rest of the saved tracks
 * after it in the play queue, each at the price it was downloaded with (a priced track plays for a
 * VIP listener only, as online). The list is built in code and reloaded each time the page shows.
 */
package listen.juyun.com.listen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.listen.activity.DownActivity;
import listen.juyun.com.listen.downmusic.DownloadDBEntity;
import listen.juyun.com.listen.provider.DownFileStore;

public class DownLoadRecordFragment extends Fragment {

    private final List<DownloadDBEntity> mList = new ArrayList<>();
    private RecyclerView recyclerView;

    public static DownLoadRecordFragment newInstance(String param1, String param2) {
        DownLoadRecordFragment fragment = new DownLoadRecordFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RecordAdapter());
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mList.clear();
        mList.addAll(DownFileStore.getInstance(getContext()).getDownLoadedListAllCompleted());
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Plays the saved track at the given index, queuing the saved tracks from it on.
     */
    private void play(int index) {
        AudioPlayer.get().deleteAll();
        for (int i = index; i < mList.size(); i++) {
            DownloadDBEntity entity = mList.get(i);
            Music music = new Music();
            music.setType(0);
            music.setPath(new File(entity.getSaveDirPath(), entity.getFileName()).getPath());
            music.setFileName(entity.getFileName());
            music.setTitle(entity.getFileName().replaceAll("\\.mp3$", ""));
            music.setArtist(entity.getArtist());
            music.setNeturl(entity.getUrl());
            music.setPrice(entity.getPrice());
            AudioPlayer.get().addMusic(music);
        }
        AudioPlayer.get().play(0);
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(15);
            row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            if (position == 0) {
                row.setText("正在下载");
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), DownActivity.class));
                    }
                });
                return;
            }
            DownloadDBEntity entity = mList.get(position - 1);
            float size = Math.round(entity.getTotalSize() / 1048576f * 10) / 10f;
            row.setText(entity.getFileName() + "  " + size + "M");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(holder.getAdapterPosition() - 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size() + 1;
        }
    }
}
