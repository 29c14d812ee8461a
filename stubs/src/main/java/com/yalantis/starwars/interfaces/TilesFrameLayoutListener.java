// Stand-in for StarWars (com.yalantis.starwars): told when the tiles animation has ended.
package com.yalantis.starwars.interfaces;

public interface TilesFrameLayoutListener {
    void onAnimationFinished();
}
