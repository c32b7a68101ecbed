/*
 * Process-wide singleton that keeps video playback settings and owns a single reused player core.
 * The settings are render, scale and player types, buffer size, an enabled flag and a progress
 * value. getPlayer creates the core lazily on first use and, on later calls, resets it onto the
 * new data source. changeDataSource therefore depends on getPlayer having run first.
 */
package lib.video.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.dalsaria.hqplayer.constant.HqRenderType;
import com.dalsaria.hqplayer.constant.HqScaleType;

import lib.video.player.core.DefaultPlayerCore;
import lib.video.player.core.PlayerCore;

import java.io.IOException;

public class VideoPlayerManager {
    private boolean forceReload;
    private boolean enabled;
    private HqRenderType renderType = HqRenderType.UNKNOWN_VIEW;
    private HqPlayerType[] playerTypes = new HqPlayerType[]{ HqPlayerType.UNKNOWN_PLAYER };
    private HqScaleType scaleType = HqScaleType.UNKNOWN_TYPE;
    private int bufferSize = 1;
    private Integer playerId;
    private PlayerCore player;
    private int progress;

    /**
     * Returns the one instance created when the nested holder class is first loaded. The JVM
     * performs that initialization lazily and only once, even across threads.
     */
    public static VideoPlayerManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public HqPlayerType[] getPlayerTypes() {
        return playerTypes;
    }

    public HqRenderType getRenderType() {
        return renderType;
    }

    public HqScaleType getScaleType() {
        return scaleType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private VideoPlayerManager() {

    }

    public void setRenderType(HqRenderType renderType) {
        this.renderType = renderType;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    /**
     * Changing the player types clears the stored progress back to 0.
     */
    public void setPlayerTypes(HqPlayerType... playerTypes) {
        this.playerTypes = playerTypes;
        setProgress(0);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns null for a null or empty source without creating a player. The first valid call
     * builds the shared core, and later calls reuse it.
     */
    public PlayerCore getPlayer(Context context, String dataSource) throws IOException {
        if (TextUtils.isEmpty(dataSource)) {
            return null;
        }
        if (player == null) {
            player = new DefaultPlayerCore(context);
            player.setDataSource(dataSource);
        } else {
            // The existing core is reset and given the new source before the path comparison
            // below.
            changeDataSource(dataSource);
            Uri oldUri = Uri.parse(player.getDataSource());
            Uri newUri = Uri.parse(dataSource);
            if (!oldUri.getPath().equals(newUri.getPath()) || forceReload) {
                player.stop();
            }
        }
        return player;
    }

    /**
     * Needs the core to exist, so getPlayer must have created it first.
     */
    public void changeDataSource(String dataSource) throws IOException {
        player.reset();
        player.setDataSource(dataSource);
    }

    private static class Holder {
        private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    }

}
