// Stand-in for the hq player's manager (not served): the player types on offer, the one in use and the player last made.
package i.a.a;

import com.dalsaria.hqplayer.constant.HqPlayerType;

import i.a.a.c.VideoPlayer;

public class HqMediaPlayerManager {

    private static final HqMediaPlayerManager INSTANCE = new HqMediaPlayerManager();

    private final HqPlayerType[] playerTypes = {HqPlayerType.EXO_PLAYER, HqPlayerType.SYSTEM_PLAYER,
            HqPlayerType.IJK_PLAYER_HARD, HqPlayerType.IJK_PLAYER_SOFT};
    private int playerTypeIndex;
    private VideoPlayer currentPlayer;

    public static HqMediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public HqPlayerType[] getPlayerTypes() {
        return playerTypes;
    }

    public int getPlayerTypeIndex() {
        return playerTypeIndex;
    }

    public void setPlayerType(HqPlayerType type) {
        for (int i = 0; i < playerTypes.length; i++) {
            if (playerTypes[i] == type) {
                playerTypeIndex = i;
            }
        }
    }

    public VideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(VideoPlayer player) {
        currentPlayer = player;
    }
}
