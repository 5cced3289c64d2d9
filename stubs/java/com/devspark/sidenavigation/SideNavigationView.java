package com.devspark.sidenavigation;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Replacement of the side navigation library's view (the library is served by no registry),
 * written from its callers. It lists the items of a menu resource in a panel on the left or right
 * side, over a shaded outside view, and tells its callback the id of each item tapped.
 */
public class SideNavigationView extends FrameLayout {

	public enum Mode {
		LEFT, RIGHT
	}

	private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private ISideNavigationCallback callback;
	private Mode mode = Mode.LEFT;
	private View menu;
	private View outsideView;

	public SideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateMode();
	}

	/** Lists the items (id, icon, title) of the menu resource menuResId. */
	public void setMenuItems(int menuResId) {
		PopupMenu popup = new PopupMenu(getContext(), this);
		popup.inflate(menuResId);
		Menu parsed = popup.getMenu();
		menuItems.clear();
		for (int i = 0; i < parsed.size(); i++) {
			menuItems.add(parsed.getItem(i));
		}
		inflateMode();
	}

	public void setMenuClickCallback(ISideNavigationCallback callback) {
		this.callback = callback;
	}

	/** Lays the menu out on the given side, keeping whether it shows. */
	public void setMode(Mode mode) {
		this.mode = mode;
		inflateMode();
	}

	/** Whether the menu shows now. */
	@Override
	public boolean isShown() {
		return menu.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		outsideView.setVisibility(VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.side_navigation_fade_in));
		menu.setVisibility(VISIBLE);
		menu.startAnimation(AnimationUtils.loadAnimation(getContext(),
				mode == Mode.LEFT ? R.anim.side_navigation_in_from_left : R.anim.side_navigation_in_from_right));
	}

	public void hideMenu() {
		outsideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.side_navigation_fade_out));
		outsideView.setVisibility(GONE);
		menu.startAnimation(AnimationUtils.loadAnimation(getContext(),
				mode == Mode.LEFT ? R.anim.side_navigation_out_to_left : R.anim.side_navigation_out_to_right));
		menu.setVisibility(GONE);
	}

	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	private void inflateMode() {
		boolean shown = menu != null && isShown();
		removeAllViews();
		inflate(getContext(), mode == Mode.LEFT ? R.layout.side_navigation_left : R.layout.side_navigation_right, this);
		menu = findViewById(R.id.side_navigation_menu);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		menu.setVisibility(shown ? VISIBLE : GONE);
		outsideView.setVisibility(shown ? VISIBLE : GONE);
		outsideView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideMenu();
			}
		});
		ListView listView = (ListView) findViewById(R.id.side_navigation_listview);
		listView.setAdapter(new ArrayAdapter<MenuItem>(getContext(), R.layout.side_navigation_item, menuItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: inflate(getContext(), R.layout.side_navigation_item, null);
				((ImageView) row.findViewById(R.id.side_navigation_item_icon)).setImageDrawable(getItem(position).getIcon());
				((TextView) row.findViewById(R.id.side_navigation_item_text)).setText(getItem(position).getTitle());
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callback.onSideNavigationItemClick(menuItems.get(position).getItemId());
			}
		});
	}
}
