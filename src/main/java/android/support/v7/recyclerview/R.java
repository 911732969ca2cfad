package android.support.v7.recyclerview;

public final class R {

    /**
     * Attributes that can be used with a RecyclerView.
     *
     * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_android_orientation
     * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_layoutManager
     * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_reverseLayout
     * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_spanCount
     * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_stackFromEnd
     */
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link android.support.v7.recyclerview.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_layoutManager
         */
        public static final int RecyclerView_layoutManager = 1;
        /**
         * <p>This symbol is the offset where the {@link android.support.v7.recyclerview.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 3;
        /**
         * <p>This symbol is the offset where the {@link android.support.v7.recyclerview.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_spanCount
         */
        public static final int RecyclerView_spanCount = 2;
        /**
         * <p>This symbol is the offset where the {@link android.support.v7.recyclerview.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Attributes that can be used with a RecyclerView.
         *
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                0x010100c4, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4,
                0x7f0100e5
        };
    }

    /**
     * Attribute declarations.
     *
     * <p>Includes the following declarations:</p>
     * <ul>
     * <li>{@link android.support.v7.recyclerview.R.attr#layoutManager}</li>
     * <li>{@link android.support.v7.recyclerview.R.attr#reverseLayout}</li>
     * <li>{@link android.support.v7.recyclerview.R.attr#spanCount}</li>
     * <li>{@link android.support.v7.recyclerview.R.attr#stackFromEnd}</li>
     * </ul>
     */
    public static final class attr {
        public static final int layoutManager = 0x7f0100e2;
        /**
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_reverseLayout
         */
        public static final int reverseLayout = 0x7f0100e4;
        /**
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_spanCount
         */
        public static final int spanCount = 0x7f0100e3;
        /**
         * @attr ref android.support.v7.recyclerview.R.styleable#RecyclerView_stackFromEnd
         */
        public static final int stackFromEnd = 0x7f0100e5;
    }

    /**
     * Resource identifiers.
     *
     * <p>Includes the following resource identifiers:</p>
     * <ul>
     * <li>{@link android.support.v7.recyclerview.R.id#item_touch_helper_previous_elevation}</li>
     * </ul>
     */
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0b0005;
    }

    /**
     * Dimension resources.
     *
     * <p>Includes the following dimension resources:</p>
     * <ul>
     * <li>{@link android.support.v7.recyclerview.R.dimen#item_touch_helper_max_drag_scroll_per_frame}</li>
     * <li>{@link android.support.v7.recyclerview.R.dimen#item_touch_helper_swipe_escape_max_velocity}</li>
     * <li>{@link android.support.v7.recyclerview.R.dimen#item_touch_helper_swipe_escape_velocity}</li>
     * </ul>
     */
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070066;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070067;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070068;
    }
}
