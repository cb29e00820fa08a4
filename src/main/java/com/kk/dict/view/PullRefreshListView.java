/*
 * Extends a ListView with pull-to-refresh at both ends. A header row and a footer row, each kept
 * 1px tall, grow as the user drags past the top or bottom edge. dispatchTouchEvent drives a down,
 * move and release cycle through recordStartY, onPullMove and onPullRelease, using the atTop and
 * atBottom flags that onScroll keeps current. Dragging until a row reaches full height arms a
 * refresh. Releasing then calls the RefreshListener, and the row stays expanded until the caller
 * invokes headerRefreshComplete or footerRefreshComplete. setActivity must run first because it
 * sets the full heights.
 */
package com.kk.dict.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener{

	private static final int HEADER_DP = 36;
	private static final int FOOTER_DP = 32;

	/**
	 * Finger travel is divided by this, so a row grows one pixel for every three pixels dragged.
	 */
	private static final float DRAG_RATIO = 3.0f;
	
	private RefreshListener refreshListener;
	private Context context;
	private Activity activity;
	private View headerView;	
	private View footerView;
	
	/**
	 * Full row heights in pixels, set by setActivity. Both stay 0 until then, so any downward drag
	 * caps the offset at 0 and marks the header ready without growing it.
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * Raw screen Y of the gesture start, shared by header and footer. When the list fits on screen
	 * both ends are reachable, and both pulls start from this one point.
	 */
	private float startY;
	private boolean atTop;
	private boolean atBottom;
	private boolean headerPulling;
	private boolean footerPulling;
	private boolean headerReady;	
	private boolean footerReady;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private boolean headerEnabled;
	private boolean footerEnabled;
	/**
	 * Shared by both pulls. When both are active in one move, the footer computation overwrites
	 * the header's value.
	 */
	private int pullOffset;
		
	public PullRefreshListView(Context context) {
		super(context);
		this.context = context;
		init();		
	}
	
	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();		
	}
	
	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init() {			
		footerEnabled = true;
		headerEnabled = true;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.refresh_header, null);
		footerView = inflater.inflate(R.layout.refresh_footer, null);
		// Rows start 1px tall, and the >1 checks in move and release treat this height as
		// collapsed.
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		headerView.setLayoutParams(headerParams);
		footerView.setLayoutParams(footerParams);
		addHeaderView(headerView);
		addFooterView(footerView);
		// The list listens to its own scroll events to keep atTop and atBottom current.
		setOnScrollListener(this);
	}
	
	/**
	 * Arms a pull only when the list already sits at an edge at touch-down, so a drag that starts
	 * mid-list cannot become a pull later in the same gesture.
	 */
	private void recordStartY(MotionEvent event){	
		if (headerRefreshing || footerRefreshing) {
			return;
		}		
		if (headerEnabled) {
			if (atTop) {
				headerPulling = true;
				startY = event.getRawY();
			} else {
				headerPulling = false;
			}
		}
		if (footerEnabled) {
			if (atBottom) {
				footerPulling = true;
				startY = event.getRawY();
			} else {
				footerPulling = false;
			}
		}
	}
	
	
	/**
	 * Example with density 2 (headerHeight 72): dragging 150px down gives (int)150 / 3.0 = 50, so
	 * the header becomes 50px. Dragging 240px gives 80, which is capped to 72, makes the header
	 * visible and sets headerReady.
	 */
	private void onPullMove(MotionEvent event){				
		if (headerRefreshing || footerRefreshing) {
			return;
		}		
		final float eventY = event.getRawY();
		if (headerEnabled && headerPulling) {
			// The inner cast truncates the pixel delta before dividing. An upward drag gives a
			// negative offset, which the >1 check below ignores.
			pullOffset = (int) ((int)(eventY - startY)/DRAG_RATIO);
			if (pullOffset >= headerHeight) {
				pullOffset = headerHeight;
				headerView.setVisibility(View.VISIBLE);
				// Once set, headerReady stays true for the rest of the gesture even if the finger
				// moves back.
				headerReady = true;				
			}
			if (pullOffset > 1) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, pullOffset);
				headerView.setLayoutParams(params);
			}
		}
		if (footerEnabled && footerPulling) {
			// The sign is reversed for the footer because pulling it means dragging upward.
			pullOffset = (int) ((int)(startY - eventY)/DRAG_RATIO);										
			if (pullOffset >= footerHeight) {
				pullOffset = footerHeight;
				footerView.setVisibility(View.VISIBLE);
				footerReady = true;
			}
			if (pullOffset > 1) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, pullOffset);
				footerView.setLayoutParams(params);
			}
		}						
	}
	

	/**
	 * A ready row starts its refresh and stays at full height. A partly pulled row (taller than
	 * 1px but short of full height) snaps back to 1px. The footer branch is skipped once a header
	 * refresh has started, so one release never starts both.
	 */
	private void onPullRelease(){		
		if (headerRefreshing || footerRefreshing) {
			return;
		}
		if (headerEnabled) {
			if (headerPulling) {			
				headerPulling = false;
				startY = 0;
				if (headerEnabled && refreshListener != null && headerReady) {
					headerReady = false;
					headerRefreshing = true;
					refreshListener.onHeaderRefresh(PullRefreshListView.this);
				}
				// Collapsing hides the row again and then selects position 1, the first row after
				// the header.
				if (headerView.getLayoutParams().height < headerHeight && headerView.getLayoutParams().height > 1) {
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					headerView.setLayoutParams(params);
					headerView.setVisibility(View.INVISIBLE);
					setSelection(1);
				}
			}
		}
		if (footerEnabled) {
			if (!headerRefreshing) {
				if (footerPulling) {
					footerPulling = false;
					startY = 0;
					if (footerEnabled && refreshListener != null && footerReady) {
						footerReady = false;
						footerRefreshing = true;
						refreshListener.onFooterRefresh(PullRefreshListView.this);
					}
					if (footerView.getLayoutParams().height < footerHeight && footerView.getLayoutParams().height > 1) {
						LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
						footerView.setLayoutParams(params);
						footerView.setVisibility(View.INVISIBLE);
						// getCount includes the header and footer rows, so the last position is
						// the footer row itself.
						setSelection(getCount() - 1);
					}
				}
			}
		}
	}

	/**
	 * Pull tracking runs before the normal dispatch and never consumes events, so the list still
	 * scrolls and handles clicks while a pull is tracked.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    final int action = event.getAction(); 
	    switch (action) { 
	    case MotionEvent.ACTION_DOWN: 
	    	recordStartY(event);
	        break;	 	        	    
	    case MotionEvent.ACTION_MOVE: 
	        onPullMove(event);	        
	        break;	
	    // A cancelled gesture is released the same way as a lifted finger, so pulling state is
	    // reset even when the parent takes the gesture.
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_UP: 	    	
	    	onPullRelease();
	    	break;
	    default: 
	        break; 
	    }
	    return super.dispatchTouchEvent(event);
	}

	/**
	 * Clears the refreshing flag that blocks all pull handling and collapses the footer back to
	 * 1px.
	 */
	public void footerRefreshComplete() {	
		footerRefreshing = false;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
	}

	public void headerRefreshComplete() {
		headerRefreshing = false;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		headerView.setLayoutParams(params);
		headerView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {	
		super.onAttachedToWindow();	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the header and footer rows. So atTop means the header row is on
		// screen, and atBottom means the footer row is.
		if (firstVisibleItem == 0) {
			atTop = true;
		} else {
			atTop = false;
		}
		if (getLastVisiblePosition() == totalItemCount - 1) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
	}
	
	/**
	 * Converts the dp constants to pixels with the activity's screen density; for example, density
	 * 1.5 gives a 54px header and a 48px footer.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
		float density = HashUtils.getScreenDensity(activity);
		headerHeight = (int)(density * HEADER_DP);
		footerHeight = (int)(density * FOOTER_DP);
	}
	
	/**
	 * Disabling an end makes touch handling ignore that row; it does not end a refresh that is
	 * already running.
	 */
	public void setFooterCanRefresh(boolean canRefresh) {
		this.footerEnabled = canRefresh;
	}

	public void setHeaderCanRefresh(boolean canRefresh) {
		this.headerEnabled = canRefresh;
	}

	/**
	 * 设置下拉和下划监听类
	 */
	public void setOnActionListener(RefreshListener listener) {
		this.refreshListener = listener;
	}
	
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);		
	}

	/**
	 * 下拉和下划的监听类
	 *
	 */
	public interface RefreshListener {
		/**
		 * 下拉
		 */
		void onHeaderRefresh(PullRefreshListView view);
		/**
		 * 下划
		 */
		void onFooterRefresh(PullRefreshListView view);
	}
}
