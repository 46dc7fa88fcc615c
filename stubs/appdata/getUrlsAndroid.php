{
 "twitter": "http://www.appdata.example/compartir.html?red=twitter",
 "facebook": "http://www.appdata.example/compartir.html?red=facebook",
 "asunto": "Catálogo de modelos",
 "mensaje": "Mira los modelos del catálogo"
}
