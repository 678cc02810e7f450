/*
 * Supplies the update dialog's texts in the language picked by G.lang: 1 gives Korean, 2 Japanese,
 * and any other value English. getUpdateMsg starts with the running version name and adds a short
 * change note; only the Korean text also gets icon credits.
 */
package com.veltelor.folders;

public class L {
	/**
	 * Prompt texts in the order English, Korean, Japanese, so indices 0 to 2 follow that order.
	 */
	public static String[] upgrade = new String[]{
		"Update folders \n Please, keep up-to-date version.\n Go Update~~~",
		"안녕하세요 \n folders 업데이트가 올라왔습니다. \n 항상 최신버전으로 유지해주세요. \n 마켓으로 이동하시겠습니까?",
		"こんにちは \n foldersアップデートが上って来ました. \n いつも最新バージョンで維持してください. \n マーケットに移動しますか?"
	};
	public static String getUpdateTitle(){
		if(G.lang == 1) return "folders ...";
		else if(G.lang == 2) return "folders ...";
		else return "folders ...";
	}
	public static String getUpdateMsg(){
		String msg = "";
		msg += "Ver " + G.appInfo.versionName;
		if(G.lang == 1){
			msg += " 업데이트 내용\n";
			msg += " - 버그 픽스.\n";
		}else if(G.lang == 2){
			msg += " アップデート内容\n";
			msg += " - ロジック変更。\n";
		}else{
			msg += " Update description\n";
			msg += " - bug fix.\n";
		}
		if(G.lang == 1){
			msg += "**folders에 사용된 아이콘 이미지 출처** \n";
			msg += "제작 : Webdesigner Depot\n";
			msg += "홈페이지 : http://www.webdesignerdepot.com\n";
			msg += "라이센스 : Free for commercial use(Do not redistribute)\n";
			msg += "\n";
			msg += "제작 : Sample Icon Artist\n";
			msg += "홈페이지 : http:/www.icon-artist.example\n";
			msg += "라이센스 : LGPL\n";
		}
		return msg;
	}
}
