package app.adapters;

import a7.h1_2;
import a7.i1_2;
import a7.x1;

import android.view.View;

import java.util.List;

/**
 * Player callbacks for one video row. Every method is an empty no-op except h0, which needs the
 * holder to reach the row's views and player.
 */
public final class PlayerListener implements i1_2.c_2 {

    public final VideoAdapter.VideoViewHolder holder;

    public PlayerListener(VideoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void E(int playbackState) {
    }

    @Override
    public void G(a7.u0_2 mediaItem, int reason) {
    }

    @Override
    public void J(boolean isLoading) {
    }

    @Override
    public void M(int playbackState, boolean playWhenReady) {
    }

    @Override
    public void T(a7.r_2 error) {
    }

    @Override
    public void X(x1 trackGroups) {
    }

    @Override
    public void a0(int isPlaying, boolean playWhenReady) {
    }

    @Override
    public void C(t7.a_2 value) {

    }

    @Override
    public void F(a7.r_2 error) {

    }

    @Override
    public void I(h1_2 parameters) {

    }

    @Override
    public void K(i1_2.a_2 commands) {

    }

    @Override
    public void O(a7.v0_2 value) {

    }

    @Override
    public void Q(int i) {

    }

    @Override
    public void V(boolean b) {

    }

    @Override
    public void Z(int i, i1_2.d_2 oldPosition, i1_2.d_2 newPosition) {

    }

    @Override
    public void b(b9.q_2 value) {

    }

    @Override
    public void b0(int i) {

    }

    @Override
    public void e0(a7.q_2 value) {

    }

    @Override
    public void f() {

    }

    /**
     * Any h0 call hides the spinner and the thumbnail, whatever the state. VideoAdapter makes both
     * visible again on each bind.
     */
    @Override
    public void h0(int state, boolean value) {
        holder.progressBar.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.GONE);
        // Only state 4 leads to the two player calls below.
        if (state == 4) {
            holder.player.C(true);
            holder.player.D(holder.player.P());
        }
    }

    @Override
    public void k(n8.c_2 value) {

    }

    @Override
    public void k0(int i, int i1) {

    }

    @Override
    public void m0(c7.d_2 value) {

    }

    @Override
    public void n() {

    }

    @Override
    public void o0(boolean b) {

    }

    @Override
    public void p(int i) {

    }

    @Override
    public void q() {

    }

    @Override
    public void r(boolean b) {

    }

    @Override
    public void t(List list) {

    }

    @Override
    public void w() {
    }

    @Override
    public void H(i1_2 player, i1_2.b_2 events) {

    }
}
