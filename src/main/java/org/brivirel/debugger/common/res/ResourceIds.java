package org.brivirel.debugger.common.res;

import org.brivirel.debugger.R;

public final class ResourceIds {

    public static final class IdRes {
        public static final int title_bar = R.id.title_bar;
        public static final int fl_container = R.id.fl_container;
        public static final int back_icon = R.id.back_icon;
        public static final int title = R.id.title;
    }

    public static final class LayoutRes {
        public static final int activity_web = R.layout.activity_web;
    }
}
