package com.music.player.mvvm.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The first-open VIP prompt (MainActivityListener, not built, opens it once for a user who is not
 * VIP). Its page is not in the tree; ObserverDispatcher's type 8 closes it when the state it
 * watches changes, which is all any built code does with it.
 */
class VipFirstActivity : AppCompatActivity()
