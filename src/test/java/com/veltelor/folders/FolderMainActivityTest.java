package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FolderMainActivityTest extends AppTest {
	@Test
	public void startListsSeededFoldersAndStorageButtons() {
		new File(sd, "DCIM/Camera").mkdirs();
		new File(sd, "Download").mkdirs();
		grantStorage();
		FolderMainActivity acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		ListView lv = acti.findViewById(R.id.lvFolder);
		assertEquals(2, lv.getAdapter().getCount());
		System.out.println(((TextView) acti.findViewById(R.id.tvSdcard)).getText());
		assertFalse(acti.findViewById(R.id.tvExtSdcard).isEnabled());
	}
}
