/*
 * Supplies the user-interface strings in up to five languages. Short labels sit in public static
 * five-element arrays ordered English, Korean, Japanese, then two Chinese columns, so a caller
 * picks one by position. Longer phrases come from static methods that switch on G.lang: case 1
 * gives Korean, case 2 (where present) Japanese, and the default English. Every call builds its
 * answer from literals, and the arrays are mutable public fields that any caller can overwrite.
 */
package com.veltelor.util;

public class L
{
	/**
	 * Months run from December down to January, and every array keeps the same five-column order;
	 * the last two columns are identical in each month row.
	 */
	public static String[] month12 = { "Dec", "12월", "12月", "十二月", "十二月" };
	public static String[] month11 = { "Nov", "11월", "11月", "十一月", "十一月" };
	public static String[] month10 = { "Oct", "10월", "10月", "十月", "十月" };
	public static String[] month09 = { "Sep", "9월", "9月", "九月", "九月" };
	public static String[] month08 = { "Aug", "8월", "8月", "八月", "八月" };
	public static String[] month07 = { "Jul", "7월", "7月", "七月", "七月" };
	public static String[] month06 = { "Jun", "6월", "6月", "六月", "六月" };
	public static String[] month05 = { "May", "5월", "5月", "五月", "五月" };
	public static String[] month04 = { "Apr", "4월", "4月", "四月", "四月" };
	public static String[] month03 = { "Mar", "3월", "3月", "三月", "三月" };
	public static String[] month02 = { "Feb", "2월", "2月", "二月", "二月" };
	public static String[] month01 = { "Jan", "1월", "1月", "一月", "一月" };

	/**
	 * Full weekday names, Saturday down to Sunday, with columns 3 and 4 matching in every row.
	 */
	public static String[] saturday = { "SAT", "토요일", "土曜日", "星期六", "星期六" };
	public static String[] friday = { "FRI", "금요일", "金曜日", "星期五", "星期五" };
	public static String[] thursday = { "THU", "목요일", "木曜日", "星期四", "星期四" };
	public static String[] wednesday = { "WED", "수요일", "水曜日", "星期三", "星期三" };
	public static String[] tuesday = { "TUE", "화요일", "火曜日", "星期二", "星期二" };
	public static String[] monday = { "MON", "월요일", "月曜日", "星期一", "星期一" };
	public static String[] sunday = { "SUN", "일요일", "日曜日", "星期日", "星期日" };

	/**
	 * Short weekday forms follow the same column order; the last array, day, holds the word for a
	 * day rather than a weekday.
	 */
	public static String[] sat = { "Sa", "토", "土", "六", "六" };
	public static String[] fri = { "Fr", "금", "金", "五", "五" };
	public static String[] thu = { "Th", "목", "木", "四", "四" };
	public static String[] wed = { "We", "수", "水", "三", "三" };
	public static String[] tue = { "Tu", "화", "火", "二", "二" };
	public static String[] mon = { "Mo", "월", "月", "一", "一" };
	public static String[] sun = { "Su", "일", "日", "日", "日" };
	public static String[] day = { "Day", "일", "日", "天", "天" };

	/**
	 * The Korean and Japanese entries of now keep the same surrounding spaces as the English one.
	 * Columns 3 and 4 of now, save, delete and apply hold English text; year is the only array
	 * here with Chinese in them.
	 */
	public static String[] now = { " Today ", " 오늘 ", " 今日 ", " Today ", " Today " };
	public static String[] save = { "Save", "저장", "保存", "Save", "Save" };
	public static String[] delete = { "Delete", "삭제", "削除", "Delete", "Delete" };
	public static String[] apply = { "Apply", "적용", "適用", "Apply", "Apply" };
	public static String[] year = { "Year", "년", "年", "年", "年" };

	/**
	 * Any G.lang other than 1 or 2, including 3 and 4, falls to the English default, which is
	 * lower-case here while no() returns a capitalised word.
	 */
	public static String yes()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "예";
			break;
		case 2:
			value = "はい";
			break;
		default:
			value = "yes";
			break;
		}
		return value;
	}

	public static String no()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "아니오";
			break;
		case 2:
			value = "いいえ";
			break;
		default:
			value = "No";
			break;
		}
		return value;
	}

	public static String ok()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "확인";
			break;
		case 2:
			value = "確認";
			break;
		default:
			value = "OK";
			break;
		}
		return value;
	}

	public static String cancel()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "취소";
			break;
		case 2:
			value = "取り消し";
			break;
		default:
			value = "Cancel";
			break;
		}
		return value;
	}

	public static String add()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "추가";
			break;
		case 2:
			value = "追加";
			break;
		default:
			value = "Add";
			break;
		}
		return value;
	}

	public static String close()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "닫기";
			break;
		case 2:
			value = "閉じる";
			break;
		default:
			value = "Close";
			break;
		}
		return value;
	}

	/**
	 * The English default is lower-case, like yes().
	 */
	public static String trans()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "투명도";
			break;
		case 2:
			value = "透明度";
			break;
		default:
			value = "transparency";
			break;
		}
		return value;
	}

	public static String clear()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "정정";
			break;
		case 2:
			value = "訂正";
			break;
		default:
			value = "Clear";
			break;
		}
		return value;
	}

	public static String password()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "비밀번호 입력";
			break;
		case 2:
			value = "パスワード入力";
			break;
		default:
			value = "Input Password";
			break;
		}
		return value;
	}

	public static String guPassword()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "기존 비밀번호 입력";
			break;
		case 2:
			value = "既存パスワード";
			break;
		default:
			value = "Old Password";
			break;
		}
		return value;
	}

	public static String newPassword()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "신규 비밀번호 입력";
			break;
		case 2:
			value = "新規パスワード";
			break;
		default:
			value = "New Password";
			break;
		}
		return value;
	}

	public static String confirmPassword()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "비밀번호 확인";
			break;
		case 2:
			value = "パスワード確認";
			break;
		default:
			value = "Confirm Password";
			break;
		}
		return value;
	}

	/**
	 * The number shown to the user is written into each literal, so all three texts must be edited
	 * together if it changes.
	 */
	public static String initPass()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "처음 비밀번호는 1111 입니다.";
			break;
		case 2:
			value = "初めてパスワードは 1111 です";
			break;
		default:
			value = "The first password is 1111.";
			break;
		}
		return value;
	}

	public static String okPass()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "비밀번호가 저장되었습니다.";
			break;
		case 2:
			value = "パスワードが保存されました.";
			break;
		default:
			value = "password has been saved.";
			break;
		}
		return value;
	}

	public static String notPassword()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "비밀번호가 틀립니다. 다시 입력하세요.";
			break;
		case 2:
			value = "パスワードが間違っています.";
			break;
		default:
			value = "Password is incorrect.";
			break;
		}
		return value;
	}

	public static String notConfirmPassword()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "비밀번호 확인이 틀립니다. 다시 입력하세요.";
			break;
		case 2:
			value = "秘密番号確認が違いました.";
			break;
		default:
			value = "Confirm password is incorrect.";
			break;
		}
		return value;
	}

	/**
	 * Case 2 returns the same English text as the default, so a G.lang of 2 still shows English
	 * here.
	 */
	public static String colorBox()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "색상 설정";
			break;
		case 2:
			value = "Setting Color";
			break;
		default:
			value = "Setting Color";
			break;
		}
		return value;
	}

	/**
	 * There is no case 2, so a G.lang of 2 gets the English text. The Korean text uses \n to split
	 * into lines and says more than the shorter English default.
	 */
	public static String msg_3g()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "Wifi나 3G,LTE가 활성화 되어 있어야 됩니다. \n접속을 할 경우 데이터요금이 나갈수 있습니다.\n\n 그래도 접속 하시겠습니까?";
			break;
		default:
			value = "Wifi or 3G,LTE Active\n\nAre you sure?";
			break;
		}
		return value;
	}

	/**
	 * As in msg_3g, only Korean is translated; every other value, 2 included, returns Help.
	 */
	public static String help()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "도움말";
			break;
		default:
			value = "Help";
			break;
		}
		return value;
	}

	/**
	 * This is the only method with cases 3 and 4, giving simplified and then traditional Chinese;
	 * every other method sends those values to English.
	 */
	public static String upgrade()
	{
		String value = null;
		switch (G.lang)
		{
		case 1:
			value = "안녕하세요 \n 나의할일2 업데이트가 올라왔습니다. \n 항상 최신버전으로 유지해주세요. \n 마켓으로 이동하시겠습니까?";
			break;
		case 2:
			value = "こんにちは \n 私のすべきこと 2 アップデートが上って来ました. \n いつも最新バージョンで維持してください. \n マーケットに移動しますか?";
			break;
		case 3:
			value = "嗨，\n我不更新已经采取了两个。 \n请始终保持最新版本。 \n你想进入市场？";
			break;
		case 4:
			value = "嗨，\n我不更新已經採取了兩個。 \n請始終保持最新版本。 \n你想進入市場？";
			break;
		default:
			value = "Update TaskOfMe2 \n Please, keep up-to-date version.\n Go Update~~~";
			break;
		}
		return value;
	}
}
