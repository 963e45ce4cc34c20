package com.dalreno.bfenglish.ui;

/**
 * The older name of the member's-work screen, still opened by the deprecated
 * StartDubbingActivity. It is OtherDubbingActivity1 (same layout, extras and behaviour);
 * ButterKnife binds it through OtherDubbingActivity_ViewBinding, which binds the same views.
 */
@Deprecated
public class OtherDubbingActivity extends OtherDubbingActivity1 {
}
