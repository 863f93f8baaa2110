/*
 * Tests editing the profile from the Me tab: the third default avatar is chosen in a dialog grid,
 * a blank nickname is refused and a padded one is saved trimmed. Going back then checks that the
 * Me tab shows both the new name and the new avatar.
 */
package com.ixribex.accelerator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixribex.accelerator.AppRun;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.ImagesPopWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    @Test
    public void changesAvatarAndNicknameAndTheMeTabShowsThem() {
        MainActivity main = MeFragmentTest.openMe("13806030001");
        String base = AppRun.backend().baseUrl();
        AppRun.click(MeFragmentTest.me(main), R.id.ivEditUser);
        EditUserActivity edit = (EditUserActivity) AppRun.next(main);
        assertEquals("用户0001", MeFragmentTest.text(edit.getWindow().getDecorView(), R.id.tvNick));

        // The avatar row lists the backend's default avatars; the third is chosen.
        AppRun.click(edit.getWindow().getDecorView(), R.id.rlUserHeader);
        AppRun.waitFor("avatars", () -> AppRun.dialog("选择头像") != null);
        Dialog avatars = AppRun.dialog("选择头像");
        assertTrue(avatars instanceof ImagesPopWindow);
        RecyclerView grid = avatars.findViewById(R.id.recyclerViewAvatar);
        // The backend offers four default avatars; position 2 is the third and is expected to save
        // as avatar_3.png.
        AppRun.waitFor("avatar grid", () -> grid.getChildCount() == 4);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRun.idle();
        assertFalse(avatars.isShowing());
        AppRun.waitFor("avatar saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(base + "img/avatar_3.png", edit.getAvatar());

        // The nickname row: an empty name is refused on the spot, a new one is saved.
        AppRun.click(edit.getWindow().getDecorView(), R.id.rlNick);
        Dialog nick = AppRun.dialog("修改昵称");
        EditText field = nick.findViewById(R.id.et_password);
        assertEquals("用户0001", field.getText().toString());
        // A name of spaces alone is refused without a request, and the dialog stays open.
        field.setText("   ");
        AppRun.click(nick.getWindow().getDecorView(), R.id.send_news_yes_three);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(nick.isShowing());
        // Clearing toasts keeps the avatar step's success toast from satisfying the nickname wait
        // below.
        ShadowToast.reset();
        // The surrounding spaces must be trimmed, so the saved name shows without them.
        field.setText(" 小猫 ");
        AppRun.click(nick.getWindow().getDecorView(), R.id.send_news_yes_three);
        AppRun.waitFor("nickname saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isShowing());
        assertEquals("小猫", MeFragmentTest.text(edit.getWindow().getDecorView(), R.id.tvNick));

        AppRun.click(edit.getWindow().getDecorView(), R.id.ll_back);
        assertTrue(edit.isFinishing());
        // The main activity comes back to the foreground so the Me tab loads the profile again.
        MeFragmentTest.comeBack(main);
        AppRun.waitFor("new name", () -> MeFragmentTest.text(MeFragmentTest.me(main), R.id.tv_name).equals("小猫"));
        assertEquals(base + "img/avatar_3.png", MeFragmentTest.meFragment(main).getAvatar());
    }
}
