/*
 * Holds 80 numbered key strings, from keyString1 to keyString84, and each one reads the resource
 * ID ending in the same number. The numbering has holes: nothing is defined for 47, 48, 49 or 63.
 * Code that builds a name from a number, or walks the range, therefore has to skip those values.
 * Every value comes from MainApp.getResourceString, is computed in declaration order on first
 * access to any field, and is not refreshed afterwards.
 */
package emo.resource.format;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface KeyStrings {

	/**
	 * Numbering starts at 1, not 0, unlike the zero-based runs in the bullet and filter strings,
	 * so keyString1 reads a0000_key1.
	 */
	public static final String keyString1 = MainApp.getResourceString(R.string.a0000_key1);

	public static final String keyString2 = MainApp.getResourceString(R.string.a0000_key2);

	public static final String keyString3 = MainApp.getResourceString(R.string.a0000_key3);

	public static final String keyString4 = MainApp.getResourceString(R.string.a0000_key4);

	public static final String keyString5 = MainApp.getResourceString(R.string.a0000_key5);

	public static final String keyString6 = MainApp.getResourceString(R.string.a0000_key6);

	public static final String keyString7 = MainApp.getResourceString(R.string.a0000_key7);

	public static final String keyString8 = MainApp.getResourceString(R.string.a0000_key8);

	public static final String keyString9 = MainApp.getResourceString(R.string.a0000_key9);

	/**
	 * From 10 onward the suffix has two digits, and field and resource ID still match exactly:
	 * keyString10 reads a0000_key10.
	 */
	public static final String keyString10 = MainApp.getResourceString(R.string.a0000_key10);

	public static final String keyString11 = MainApp.getResourceString(R.string.a0000_key11);

	public static final String keyString12 = MainApp.getResourceString(R.string.a0000_key12);

	public static final String keyString13 = MainApp.getResourceString(R.string.a0000_key13);

	public static final String keyString14 = MainApp.getResourceString(R.string.a0000_key14);

	public static final String keyString15 = MainApp.getResourceString(R.string.a0000_key15);

	public static final String keyString16 = MainApp.getResourceString(R.string.a0000_key16);

	public static final String keyString17 = MainApp.getResourceString(R.string.a0000_key17);

	public static final String keyString18 = MainApp.getResourceString(R.string.a0000_key18);

	public static final String keyString19 = MainApp.getResourceString(R.string.a0000_key19);

	/**
	 * keyString20 reads a0000_key20, and this one-to-one pairing of field number and resource
	 * number holds through every run.
	 */
	public static final String keyString20 = MainApp.getResourceString(R.string.a0000_key20);

	public static final String keyString21 = MainApp.getResourceString(R.string.a0000_key21);

	public static final String keyString22 = MainApp.getResourceString(R.string.a0000_key22);

	public static final String keyString23 = MainApp.getResourceString(R.string.a0000_key23);

	public static final String keyString24 = MainApp.getResourceString(R.string.a0000_key24);

	public static final String keyString25 = MainApp.getResourceString(R.string.a0000_key25);

	public static final String keyString26 = MainApp.getResourceString(R.string.a0000_key26);

	public static final String keyString27 = MainApp.getResourceString(R.string.a0000_key27);

	public static final String keyString28 = MainApp.getResourceString(R.string.a0000_key28);

	public static final String keyString29 = MainApp.getResourceString(R.string.a0000_key29);

	/**
	 * The run continues unbroken through the thirties, so keyString30 to keyString39 are ten
	 * consecutive lookups.
	 */
	public static final String keyString30 = MainApp.getResourceString(R.string.a0000_key30);

	public static final String keyString31 = MainApp.getResourceString(R.string.a0000_key31);

	public static final String keyString32 = MainApp.getResourceString(R.string.a0000_key32);

	public static final String keyString33 = MainApp.getResourceString(R.string.a0000_key33);

	public static final String keyString34 = MainApp.getResourceString(R.string.a0000_key34);

	public static final String keyString35 = MainApp.getResourceString(R.string.a0000_key35);

	public static final String keyString36 = MainApp.getResourceString(R.string.a0000_key36);

	public static final String keyString37 = MainApp.getResourceString(R.string.a0000_key37);

	public static final String keyString38 = MainApp.getResourceString(R.string.a0000_key38);

	public static final String keyString39 = MainApp.getResourceString(R.string.a0000_key39);

	/**
	 * keyString40 begins the last stretch of the first unbroken run, which ends at keyString46.
	 */
	public static final String keyString40 = MainApp.getResourceString(R.string.a0000_key40);

	public static final String keyString41 = MainApp.getResourceString(R.string.a0000_key41);

	public static final String keyString42 = MainApp.getResourceString(R.string.a0000_key42);

	public static final String keyString43 = MainApp.getResourceString(R.string.a0000_key43);

	public static final String keyString44 = MainApp.getResourceString(R.string.a0000_key44);

	public static final String keyString45 = MainApp.getResourceString(R.string.a0000_key45);

	/**
	 * keyString46 closes the first run of 46 strings, numbered 1 to 46 with no gaps.
	 */
	public static final String keyString46 = MainApp.getResourceString(R.string.a0000_key46);

	/**
	 * Numbering resumes at 50. No field or resource ID for 47, 48 or 49 is read, so keyString50
	 * follows keyString46 directly.
	 */
	public static final String keyString50 = MainApp.getResourceString(R.string.a0000_key50);

	public static final String keyString51 = MainApp.getResourceString(R.string.a0000_key51);

	public static final String keyString52 = MainApp.getResourceString(R.string.a0000_key52);

	public static final String keyString53 = MainApp.getResourceString(R.string.a0000_key53);

	public static final String keyString54 = MainApp.getResourceString(R.string.a0000_key54);

	public static final String keyString55 = MainApp.getResourceString(R.string.a0000_key55);

	public static final String keyString56 = MainApp.getResourceString(R.string.a0000_key56);

	public static final String keyString57 = MainApp.getResourceString(R.string.a0000_key57);

	public static final String keyString58 = MainApp.getResourceString(R.string.a0000_key58);

	public static final String keyString59 = MainApp.getResourceString(R.string.a0000_key59);

	public static final String keyString60 = MainApp.getResourceString(R.string.a0000_key60);

	public static final String keyString61 = MainApp.getResourceString(R.string.a0000_key61);

	/**
	 * keyString62 ends the second run, 50 to 62, which holds 13 strings.
	 */
	public static final String keyString62 = MainApp.getResourceString(R.string.a0000_key62);

	/**
	 * The next number is 64 because 63 is absent. The third run spans 64 to 84 and holds 21
	 * strings, so the three runs total 46 + 13 + 21 = 80.
	 */
	public static final String keyString64 = MainApp.getResourceString(R.string.a0000_key64);

	public static final String keyString65 = MainApp.getResourceString(R.string.a0000_key65);

	public static final String keyString66 = MainApp.getResourceString(R.string.a0000_key66);

	public static final String keyString67 = MainApp.getResourceString(R.string.a0000_key67);

	public static final String keyString68 = MainApp.getResourceString(R.string.a0000_key68);

	public static final String keyString69 = MainApp.getResourceString(R.string.a0000_key69);

	public static final String keyString70 = MainApp.getResourceString(R.string.a0000_key70);

	public static final String keyString71 = MainApp.getResourceString(R.string.a0000_key71);

	public static final String keyString72 = MainApp.getResourceString(R.string.a0000_key72);

	public static final String keyString73 = MainApp.getResourceString(R.string.a0000_key73);

	/**
	 * keyString74 reads a0000_key74, following the same rule of matching field and resource
	 * numbers mid-run.
	 */
	public static final String keyString74 = MainApp.getResourceString(R.string.a0000_key74);

	public static final String keyString75 = MainApp.getResourceString(R.string.a0000_key75);

	public static final String keyString76 = MainApp.getResourceString(R.string.a0000_key76);

	public static final String keyString77 = MainApp.getResourceString(R.string.a0000_key77);

	public static final String keyString78 = MainApp.getResourceString(R.string.a0000_key78);

	public static final String keyString79 = MainApp.getResourceString(R.string.a0000_key79);

	public static final String keyString80 = MainApp.getResourceString(R.string.a0000_key80);

	public static final String keyString81 = MainApp.getResourceString(R.string.a0000_key81);

	public static final String keyString82 = MainApp.getResourceString(R.string.a0000_key82);

	public static final String keyString83 = MainApp.getResourceString(R.string.a0000_key83);

	/**
	 * keyString84 is the highest number and the last lookup made when the interface initializes.
	 */
	public static final String keyString84 = MainApp.getResourceString(R.string.a0000_key84);

}
