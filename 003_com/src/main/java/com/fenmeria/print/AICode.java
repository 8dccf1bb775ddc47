package com.fenmeria.print;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * enumeración de los distintos AI (code), y los datos asociados.<br>
 * Cada AI definido aca tiene un id (el código de AI), la descripción, y la
 * cantidad de caracteres tanto para el id como para el value (longitud de la
 * información asociada al id).
 *
 */
public enum AICode {
	/**
	 * SEPARADOR has id 0, a one-character code and no value, so its total length is 1.
	 */
	SEPARADOR(0, "AbmCodeBar.Separador", 1, 0),
	LOTE(10, "AbmCodeBar.Lote", 2, 20),
	ID_BALANZA(235, "AbmCodeBar.Id de balanza", 3, 28),
	FECHA_VENCIMIENTO(17, "AbmCodeBar.Fecha de vencimiento", 2, 6),
	PRECIO_UNITARIO(8005, "AbmCodeBar.Precio Unitario", 4, 6),
	PESO_NETO(3103, "AbmCodeBar.Peso Neto", 4, 6),
	IDENTIFICACION_TRANSACCION(8019, "AbmCodeBar.N° de identificación de la transacción.", 4, 10),
	TOTAL_VENTA(3922, "AbmCodeBar.Total de venta", 4, 15),
	PESO_BRUTO(3303, "AbmCodeBar.Peso bruto", 4, 6),
	FECHA_EMBALAJE(11, "AbmCodeBar.Fecha de embalaje", 2, 6),
	
	;
	/** 
	 * mapa que asocia el id de un AI con su correspondiente AICode
	 */
	private static final Map<Integer, AICode> codesById;
	static {
		// Ids must be unique: a repeated id would silently replace the earlier constant in this
		// map.
		Map<Integer, AICode> aux = new HashMap<>();
		for (AICode code : AICode.values()) {
			aux.put(code.getId(), code);
		}
		// Wrapped read-only so lookups through getById cannot alter the shared table.
		codesById = Collections.unmodifiableMap(aux);
	}
	/**
	 * el identificador numerico del AI
	 */
	private final int id;
	/**
	 * el key en el ResourceBundle para obtener la descripción del AI
	 */
	private final String bundleKey;
	/**
	 * la cantidad de caracteres que conforman el id del AI
	 */
	private final int cantCode;
	/**
	 * la cantidad de caracteres que conforman la información asociada al AI
	 */	
	private final int cantValue;
	
	/**
	 * el constructor privado, se seteann todos los datos que definen al enum.
	 * @param id
	 * 		el identificador numerico del AI
	 * @param bundleKey
	 * 		el key en el ResourceBundle para obtener la descripción del AI
	 * @param cantCode
	 * 		la cantidad de caracteres que conforman el id del AI
	 * @param cantValue
	 * 		la cantidad de caracteres que conforman la información asociada al AI
	 */
	private AICode(int id, String bundleKey, int cantCode, int cantValue) {
		this.id = id;
		this.bundleKey = bundleKey;
		this.cantCode = cantCode;
		this.cantValue = cantValue;
	}
	public final int getId() {
		return id;
	}
	/**
	 * obtiene la descripción del AI, o sea la información asociada
	 * @return
	 * 		una cadena que describe al AI, a partir del ResourceBundle
	 */
	public final String getDescription() {
		// The bundle is fetched on every call; a missing key makes getString throw
		// MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle("com/fenmeria/print/editor/Bundle");
		return rb.getString(this.bundleKey);
	}
	/**
	 * obtiene la cantidad de caracteres que conforman el id del AI
	 * @return
	 * 		la cantidad de caracteres que conforman el id del AI
	 */
	public final int getCantCharCode() {
		return this.cantCode;
	}
	/**
	 * obtiene la cantidad de caracteres que conforman la información asociada al AI
	 * @return la cantidad de caracteres que conforman la información asociada al AI
	 */
	public final int getCantCharVal() {
		return this.cantValue;
	}
	/**
	 * obtiene la cantidad de caracteres que conforman todo el AI (id y value)
	 * @return
	 * 		la cantidad de caracteres que conforman todo el AI (id y value)
	 */
	public final int getCantChar() {
		// For PRECIO_UNITARIO this is 4 + 6 = 10 characters.
		return this.cantCode + this.cantValue;
	}
	/**
	 * obtiene la instancia del AICode correspondiente al id brindado,
	 * si existe para dicho id
	 * @param id
	 * 		el id de un AI
	 * @return
	 * 		el AICode con el id brindado, o <b>null</b> si no existe para dicho id
	 */
	public static AICode getById(int id) {
		// Returns null for any id not declared above.
		return codesById.get(id);
	}
	/**
	 * obtiene la descripción del AI
	 * @param id
	 * 		el id del AI
	 * @return
	 * 		el texto descripción del AICode correspondiente al id brindado,
	 * 		o <b>null</b> si no corresponde
	 */
	public static String getDescriptionById(int id) {
		AICode auxCode;
		// Unknown ids yield null rather than an exception.
		if ((auxCode = AICode.getById(id)) != null) {
			return auxCode.getDescription();
		}
		return null;
	}
	/**
	 * obtiene la cantidad de caracteres que conforman todo el AI (id y value)
	 * @param id
	 * 		el id del AI
	 * @return
	 * 		el número total de caracteres que conforman al AI con el id brindado,
	 * 		o <b>null</b> si no corresponde
	 */
	public static Integer getCantCharById(int id) {
		AICode auxCode;
		if ((auxCode = AICode.getById(id)) != null) {
			// Same sum as getCantChar, e.g. LOTE gives 2 + 20 = 22; the Integer return lets null
			// mark an unknown id.
			return auxCode.getCantCharCode() + auxCode.getCantCharVal();
		}
		return null;
	}
}
