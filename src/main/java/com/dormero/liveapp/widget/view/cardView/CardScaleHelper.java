package com.dormero.liveapp.widget.view.cardView;

/**
 * Scales the cards of a card gallery as they scroll.
 */
public class CardScaleHelper {
}
