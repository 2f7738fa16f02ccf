/*
 * Makes a deal that depends only on the day of the given date and a seed string, so the same day
 * and seed give the same order. It keeps BaseHand's paired mode and lazy dealing. The game starts
 * null, so setGame must run before score.
 */
package com.zalrovel.game.layouts;

import com.zalrovel.game.model.CardModel;
import com.zalrovel.game.view.actor.CardActorManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DailyDeal extends BaseHand {

    private Date date;
    private String seed;

    public DailyDeal(Date date, String seed, CardActorManager deck){
        super(null, deck);
        this.date = date;
        this.seed = seed;
    }

    @Override
    protected List<CardModel> createDeal() {
        try {
            // the card order is taken from a hash of the date and seed; cards the hash never picks follow at the end
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            md.update((df.format(date) + "-" + seed).getBytes());
            byte[] bytes = md.digest();
            int val;
            List<CardModel> ret = new ArrayList<CardModel>();
            Map<Integer, Integer> undealt = new HashMap<Integer, Integer>();
            for(int i = 0; i < deck.getCardCount(); i++) undealt.put(i, 1);
            // Each of the 64 digest bytes, read unsigned as 0 to 255, is reduced modulo the card
            // count to a card index; with 52 cards a byte of 200 gives index 44, and an index
            // already dealt is skipped.
            for (int i = 0; i < bytes.length; i++) {
                val = bytes[i] & 0xff;
                val = val % deck.getCardCount();
                if(undealt.get(val) != null) {
                    ret.add(CardModel.fromIndex(val, deck.getSuitCount()));
                    undealt.remove(val);
                    // Stops once every index has been dealt.
                    if(undealt.size() <= 0) break;
                }
            }
            // Indices the digest never hit are appended in the map's key iteration order.
            Iterator<Integer> rest = undealt.keySet().iterator();
            while(rest.hasNext())
                ret.add(CardModel.fromIndex(rest.next(), deck.getSuitCount()));
            return ret;
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-512 the deal falls back to a random shuffle, so it no longer repeats for
            // the same date and seed.
            return super.createDeal();
        }
    }


}
