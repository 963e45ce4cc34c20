// Stand-in for the customised JCVideoPlayer fork (fm.jiecao.jcvideoplayer_lib): the events of the standard player.
package fm.jiecao.jcvideoplayer_lib;

/**
 * {@link JCUserAction} plus the events only {@link JCVideoPlayerStandard} has.
 */
public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
}
