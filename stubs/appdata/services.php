[
 {
  "name": "Plan de mantenimiento",
  "url": "http://www.appdata.example/pdf/mantenimiento.pdf"
 },
 {
  "name": "Garantía",
  "url": "http://www.appdata.example/pdf/garantia.pdf"
 }
]
