/*
 * A plain View with constructors for inflation from XML and for creation in code.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StatusBarView(Context context){
		super(context);
	}

}
