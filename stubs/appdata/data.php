[
 {
  "vwid": "11",
  "name": "Modelo Uno",
  "visible": true,
  "comercial": false,
  "testDriveUrl": "http://www.appdata.example/testdrive.html?modelo=11",
  "photos": {
   "photo1": "http://www.appdata.example/fotos/uno_1.png",
   "photo2": "http://www.appdata.example/fotos/uno_2.png",
   "photo3": "http://www.appdata.example/fotos/uno_3.png",
   "photo4": "http://www.appdata.example/fotos/uno_4.png",
   "photo5": "http://www.appdata.example/fotos/uno_5.png"
  },
  "cataloguesSmall": {
   "Catálogo": "http://www.appdata.example/pdf/uno_catalogo.pdf",
   "Precios": "http://www.appdata.example/pdf/uno_precios.pdf"
  }
 },
 {
  "vwid": "12",
  "name": "Modelo Oculto",
  "visible": false,
  "comercial": false,
  "testDriveUrl": "http://www.appdata.example/testdrive.html?modelo=12",
  "photos": {
   "photo1": "http://www.appdata.example/fotos/uno_1.png",
   "photo2": "http://www.appdata.example/fotos/uno_2.png",
   "photo3": "http://www.appdata.example/fotos/uno_3.png",
   "photo4": "http://www.appdata.example/fotos/uno_4.png",
   "photo5": "http://www.appdata.example/fotos/uno_5.png"
  },
  "cataloguesSmall": {
   "Catálogo": "http://www.appdata.example/pdf/oculto_catalogo.pdf"
  }
 },
 {
  "vwid": "13",
  "name": "Furgoneta Dos",
  "visible": true,
  "comercial": true,
  "testDriveUrl": "http://www.appdata.example/testdrive.html?modelo=13",
  "photos": {
   "photo1": "http://www.appdata.example/fotos/dos_1.png",
   "photo2": "http://www.appdata.example/fotos/dos_2.png",
   "photo3": "http://www.appdata.example/fotos/dos_3.png",
   "photo4": "http://www.appdata.example/fotos/dos_4.png",
   "photo5": "http://www.appdata.example/fotos/dos_5.png"
  },
  "cataloguesSmall": {
   "Catálogo": "http://www.appdata.example/pdf/dos_catalogo.pdf"
  }
 }
]
