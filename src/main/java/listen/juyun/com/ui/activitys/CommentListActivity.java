/*
 * The full comment list of an article opened from the listen-style article screen (extra
 * "itemid"). It is the main app's all-comments screen (CommentFirDetailActivity), which lists,
 * pages and likes the comments of the given item.
 */
package listen.juyun.com.ui.activitys;

import tide.juyun.com.ui.activitys.CommentFirDetailActivity;

public class CommentListActivity extends CommentFirDetailActivity {
}
