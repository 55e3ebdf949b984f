/*
 * Stand-in for JzShareEvent of the JiaoZi video player fork (cn.jzvdt), a player host that no
 * registry serves: posted on the default EventBus when a player's share button is tapped and no
 * share listener was given.
 */
package cn.jzvdt;

public class JzShareEvent {
}
