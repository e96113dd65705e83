/*
 * Defines an icon typeface for the Iconics library: each enum constant pairs an icon name with its
 * glyph character, and the typeface builds its name-to-character lookup from those constants.
 */
package app.iconfont

import app.fontres.FontIds
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object MaterialDesignFont : ITypeface {
	override val fontRes = FontIds.mdfFont
	
	/**
	 * Matches the mdf_ start shared by every constant name in MdfIcon.
	 */
	override val mappingPrefix = "mdf"
	
	/**
	 * Built once on first access from all constants, keyed by constant name, so mdf_person maps to
	 * that constant's character.
	 */
	override val characters: Map<String,Char> by lazy {
		MdfIcon.values().associate { it.name to it.character }
	}

	enum class MdfIcon(private val codePoint: Char) : IIcon {
		mdf_arrow_drop_down('\ue5c5'),
		mdf_arrow_drop_up('\ue5c7'),
		mdf_expand_less('\ue5ce'),
		mdf_expand_more('\ue5cf'),
		mdf_person('\ue7fd');

		override val typeface: ITypeface by lazy { MaterialDesignFont }

		override val character: Char
			get() {
				return codePoint
			}
	}
}
