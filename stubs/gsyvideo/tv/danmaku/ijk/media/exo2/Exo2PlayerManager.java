/*
 * Stand-in for GSYVideoPlayer's Exo2 engine module, a video player that can't be had here: the
 * engine class the app names when it picks one. Nothing is decoded or played.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
