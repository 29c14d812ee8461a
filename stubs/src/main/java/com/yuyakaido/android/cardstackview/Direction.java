// Stand-in for CardStackView's (modified 0.x fork) swipe directions.
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Top, Bottom, TopLeft, TopRight, BottomLeft, BottomRight
}
